package com.motorola.mobiledesktop;

import com.google.gson.Gson;

import java.util.Collection;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogFormatter2 {
    public static void append(Object value1, Object value2, Object label1, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static String appendAll(StringBuilder sb, Object value, Object label) {
        return sb.append(value).append(label).toString();
    }

    public static void appendAll(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, Object label) {
        return sb.append(value).append(label).toString();
    }

    public static void appendAndLog(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void appendFields(Object value1, Object value2, Object label1, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendNumberEntry(Object value1, Object value2, Object label1, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static StringBuilder buildLogMessage(Object label1, Object value, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder buildMessage(Object label1, Object value, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static String concat(Object text, Object suffix) {
        return new StringBuilder().append(text).append(suffix).toString();
    }

    public static String concat(StringBuilder sb, Object value, Object label) {
        return sb.append(value).append(label).toString();
    }

    public static StringBuilder concatToBuilder(Object label1, Object value, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static void debug(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void debugConcat(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void debugWithValue(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static String describe(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static String format(Object label, Object value) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static void log(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcat(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcat(Object label, String tag, Collection value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcatInt(Object label1, Object value1, Object value2, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logDebug(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logDebugConcat(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logKeyValue(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logKeyValue(Object label1, Object value1, Object value2, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logList(Object label, String tag, Object value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logMessage(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logMessage(Object label1, Object value1, Object value2, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logPrefixed(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logStringPair(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logToken(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logValue(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithPrefix(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithTag(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithValue(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static StringBuilder newBuilder(Object label1, Object value, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder startBuilder(Object label) {
        return new StringBuilder().append(label);
    }

    public static void warn(Object label, Object value, String tag) {
        MotoDesktopLog.w(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void warnWithIndex(Object label1, Object value1, Object value2, Object label2, String tag) {
        MotoDesktopLog.w(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static String appendMessage(Throwable throwable, StringBuilder sb) {
        return sb.append(throwable.getMessage()).toString();
    }

    public static void appendParts(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    /**
     * Logs the label and value, then tells whether actual equals expected.
     */
    public static boolean logAndEquals(Object label, Object value, String tag, String expected, Object actual) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
        return expected.equals(actual);
    }

    public static String appendClassName(Object reflectionFactory, Class cls, StringBuilder sb) {
        return sb.append(cls.getSimpleName()).toString();
    }

    public static String buildString(Object value) {
        return new Gson().toJson(value);
    }

    public static int hashCombineBoolean(int accumulated, int multiplier, boolean field) {
        return (accumulated + Boolean.hashCode(field)) * multiplier;
    }

    public static String join(StringBuilder sb, Object value, Object label) {
        return sb.append(value).append(label).toString();
    }

    public static String join(char separator, String first, String second) {
        return first + separator + second;
    }
}
