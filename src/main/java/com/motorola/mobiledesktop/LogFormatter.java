package com.motorola.mobiledesktop;

import java.util.HashMap;
import java.util.Objects;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogFormatter {
    public static void appendAndLog(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void appendIntPair(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static String appendToString(StringBuilder sb, Object value1, Object label, Object value2) {
        return sb.append(value1).append(label).append(value2).toString();
    }

    public static void appendValues(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static StringBuilder begin(Object label) {
        return new StringBuilder().append(label);
    }

    public static StringBuilder build(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildIntMessage(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildMessage(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildPairRequestMessage(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildStringMessage(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder builder(Object label) {
        return new StringBuilder().append(label);
    }

    public static StringBuilder builderOf(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder builderWithNumber(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder builderWithText(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder concat(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static String concat3(Object label1, Object value, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2).toString();
    }

    public static String concatToBuilder(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3).toString();
    }

    public static StringBuilder createBuilder(Object label) {
        return new StringBuilder().append(label);
    }

    public static void debugWithObject(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static StringBuilder format(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static String formatCounts(Object value1, Object value2, Object label1, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3).toString();
    }

    public static String formatMessage(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3).toString();
    }

    public static void log(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logAppended(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void logConcat(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcatBool(Object label, String tag, Object value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcatInt(Object label1, Object value1, Object value2, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logException(Throwable throwable, Object label, String tag) {
        MotoDesktopLog.e(tag, new StringBuilder().append(label).toString(), throwable);
    }

    public static void logIntAndBoolean(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logInvite(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logModel(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logObject(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logString(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logText(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logTwoValues(Object value1, Object value2, Object label1, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logValue(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithNumbers(Object value1, Object value2, Object label1, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logWithObject(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithSuffix(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithValue(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static StringBuilder newBuilder(Object label) {
        return new StringBuilder().append(label);
    }

    public static StringBuilder newBuilder(Object label1, Object value, Object label2, Object label3, Object label4) {
        return new StringBuilder().append(label1).append(value).append(label2).append(label3).append(label4);
    }

    public static StringBuilder requestLog(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder start(Object label) {
        return new StringBuilder().append(label);
    }

    public static StringBuilder startMessage(Object label) {
        return new StringBuilder().append(label);
    }

    public static String startMessage(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3).toString();
    }

    /**
     * One step of a data class hash: (accumulated + hash of the field) * multiplier.
     */
    public static int addHash(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }

    public static int combineHash(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }

    public static int hashCombineString(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }

    public static int hashString(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }

    /**
     * Stores the string id under key and hands back the next code, so the calls chain.
     */
    public static Integer putCode(int resId, HashMap map, Integer key, int nextCode) {
        map.put(key, Integer.valueOf(resId));
        return Integer.valueOf(nextCode);
    }

    public static void logError(Throwable throwable, StringBuilder sb, String tag) {
        MotoDesktopLog.e(tag, sb.append(throwable).toString(), throwable);
    }

    public static void logError(Object label, Object value, String tag) {
        MotoDesktopLog.e(tag, new StringBuilder().append(label).append(value).toString());
    }
}
