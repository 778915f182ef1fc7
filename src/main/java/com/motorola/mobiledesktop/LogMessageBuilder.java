package com.motorola.mobiledesktop;

import java.util.Objects;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogMessageBuilder {
    public static void append(StringBuilder sb, Object value, Object label1, Object label2) {
        sb.append(value).append(label1).append(label2);
    }

    public static void appendInts(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendLabeled(StringBuilder sb, Object value, Object label1, Object label2) {
        sb.append(value).append(label1).append(label2);
    }

    public static void appendPair(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendTwo(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static StringBuilder build(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildMessage(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildWithCode(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static String formatState(Object value) {
        return new StringBuilder().append(value).toString();
    }

    public static void logClient(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcat(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logError(Throwable throwable, Object label, String tag) {
        MotoDesktopLog.e(tag, new StringBuilder().append(label).toString(), throwable);
    }

    public static void logMessage(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void n(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static StringBuilder newBuilder(Object label1, Object value1, Object value2, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    /**
     * One step of a data class hash: (accumulated + hash of the field) * multiplier.
     */
    public static int c(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }

    public static int combine(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }

    public static int combineHash(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }

    public static int hashCombineString(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }

    public static int mixHash(int accumulated, int multiplier, Object field) {
        return (accumulated + Objects.hashCode(field)) * multiplier;
    }
}
