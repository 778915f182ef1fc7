package com.motorola.mobiledesktop;

import android.text.TextUtils;
import com.google.gson.Gson;

/**
 * Message builders, log helpers and small shared helpers used by many callers. The log helpers
 * write through MotoDesktopLog; label and value arguments are joined in the order the message
 * reads.
 */
public final class DebugLog {
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void appendFields(Object value1, Object label1, Object value2, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendIntAndLog(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static StringBuilder builderOf(Object label) {
        return new StringBuilder().append(label);
    }

    public static StringBuilder builderWithInt(Object label1, Object value, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static String concat(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static String concat(String label, Class cls) {
        return label + cls;
    }

    public static String concat(Object value1, Object value2, Object label1, Object label2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString();
    }

    public static String concatUri(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static void debug(String tag, String msg) {
        MotoDesktopLog.debug(tag, msg);
    }

    public static void debug(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void debugWithValue(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void error(String tag, String msg) {
        MotoDesktopLog.error(tag, msg);
    }

    public static String formatClass(Object value, Object label1, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2).toString();
    }

    public static String formatWithClass(Object value, Object label1, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2).toString();
    }

    public static void info(String tag, String msg) {
        MotoDesktopLog.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        MotoDesktopLog.log(tag, msg);
    }

    public static void log(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void logBoolean(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcat(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logException(Throwable throwable, StringBuilder sb, String tag) {
        MotoDesktopLog.e(tag, sb.toString(), throwable);
    }

    public static void logIntAndBool(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logIntBool(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logMixed(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logNetworkState(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logPair(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logPrefixed(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logPressed(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logState(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logValue(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void logWithInt(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithNumberAndFlag(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logWithValue(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static StringBuilder newBuilder(Object label) {
        return new StringBuilder().append(label);
    }

    public static StringBuilder startBuilder(Object label) {
        return new StringBuilder().append(label);
    }

    public static void warn(String tag, String msg) {
        MotoDesktopLog.warn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        MotoDesktopLog.warning(tag, msg);
    }

    public static String withPrefix(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static String appendClassName(Object cls, StringBuilder sb, String label) {
        sb.append(cls instanceof Class ? ((Class) cls).getSimpleName() : String.valueOf(cls)).append(label);
        return sb.toString();
    }

    public static void appendLabel(Class cls, StringBuilder sb, Object label) {
        sb.append(cls.getSimpleName()).append(label);
    }

    public static void appendStateTag(Class cls, StringBuilder sb, Object label) {
        sb.append(cls.getSimpleName()).append(label);
    }

    public static void logClassPrefix(Class cls, StringBuilder sb, Object label) {
        sb.append(cls.getSimpleName()).append(label);
    }

    /**
     * The masked prefix followed by the text from index start on.
     */
    public static String appendSuffix(StringBuilder sb, int start, String text) {
        return sb.append(text.substring(start)).toString();
    }

    public static String appendTail(StringBuilder sb, int start, String text) {
        return sb.append(text.substring(start)).toString();
    }

    public static String surround(char suffix, String prefix, String text) {
        return prefix + text + suffix;
    }

    public static String wrapWithPrefix(char suffix, String prefix, String text) {
        return prefix + text + suffix;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    public static <T> T parseJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * One step of a hash: the scaled accumulator plus the field's hash.
     */
    public static int hashStep(int scaled, int fieldHash, int prime, int nullHash) {
        return scaled + fieldHash;
    }

    public static int mixHash(int scaled, int fieldHash, int prime, int nullHash) {
        return scaled + fieldHash;
    }

    /**
     * Status codes: 1 running, 2 paused, 3 cleared, 4 failed, 5 succeeded; failed and succeeded
     * are complete.
     */
    public static boolean isComplete(int status) {
        return status == 4 || status == 5;
    }

    public static String format(String location, String msg) {
        return TaggedLogger.format(location, msg);
    }

    /**
     * Each logs the label and value, then tells whether the checked text is empty.
     */
    public static boolean checkEmptyAndLog(Object label, Object value, String tag, String text) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
        return TextUtils.isEmpty(text);
    }

    public static boolean logAndCheck(Object label, Object value, String tag, String text) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
        return TextUtils.isEmpty(text);
    }

    public static boolean logAndCheckEmpty(Object label, Object value, String tag, String text) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
        return TextUtils.isEmpty(text);
    }

    public static boolean logAndIsEmpty(Object label, Object value, String tag, String text) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
        return TextUtils.isEmpty(text);
    }

    public static boolean logIfEmpty(Object label, Object value, String tag, String text) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
        return TextUtils.isEmpty(text);
    }
}
