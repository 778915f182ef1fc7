package com.motorola.mobiledesktop;

import android.text.TextUtils;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogUtil {
    public static void appendAll(Object value1, Object label1, Object value2, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void appendBooleanAndLog(StringBuilder sb, String tag, Object value) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void appendFields(Object value1, Object label1, Object value2, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendIntAndLog(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void appendSizeLog(Object value1, Object label1, Object value2, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendStatus(Object value1, Object label1, Object value2, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendValues(Object value1, Object label1, Object value2, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static StringBuilder buildBoolMessage(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder buildBooleanString(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder buildFeatureLog(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildFlagMessage(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildFlags(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder buildLongMessage(Object label1, Object value1, Object value2, Object label2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2);
    }

    public static StringBuilder buildMessage(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder builderOf(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static String concat(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static StringBuilder concat(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static String concatBoolean(Object label, Object value) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static String concatFile(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static StringBuilder concatLabeled(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder concatWithBooleans(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static void d(String tag, String msg) {
        MotoDesktopLog.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        MotoDesktopLog.debug(tag, msg);
    }

    public static void debug(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void debugConcat(Object label1, Object value1, Object value2, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void debugInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void debugPosition(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void debugValue(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void debugWithInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void debugWithValue(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static String describe(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static String describePath(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static String formatDeviceLog(Object label1, Object value1, Object value2, Object label2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString();
    }

    public static StringBuilder formatDisplayState(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder formatLog(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder formatLoginState(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder formatP2pNetwork(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder formatStateLog(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder formatUsbState(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder formatWindowFocus(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static String i(long value, String label) {
        return label + value;
    }

    public static void i(String tag, String msg) {
        MotoDesktopLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        MotoDesktopLog.info(tag, msg);
    }

    public static String join(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static StringBuilder joinFlags(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static void log(String tag, String msg) {
        MotoDesktopLog.log(tag, msg);
    }

    public static void log(Object label1, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(label2).toString());
    }

    public static void logAction(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logAppendInt(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void logAppended(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void logByte(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logByteValue(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logCode(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcat(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcat(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logConcatInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConnectType(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logDebugInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logDisplayId(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logDisplayIdWithTag(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logDisplayResolution(Object value1, Object value2, Object label1, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logFields(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logIntDetail(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logIntMessage(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logIntValue(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logIntWithPrefix(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logJoined(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logKeyValues(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logMessage(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logNumber(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logOnly(Object value1, String tag, Object value2) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void logParams(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logResult(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logResultCode(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logRetry(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logState(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logStateChange(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logStateWithTag(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logStatusCode(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logTotalNum(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logTwoInts(Object value1, Object value2, Object label1, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logValue(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logValueDebug(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logValues(Object value1, Object value2, Object label1, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logViewType(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithDisplayId(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithFlag(Object value1, String tag, Object value2) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void logWithId(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithNumber(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithPort(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithPrefix(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithValue(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static StringBuilder newBuilder(Object label) {
        return new StringBuilder().append(label);
    }

    public static StringBuilder newBuilder(Object label1, Object value1, Object value2, Object label2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2);
    }

    public static StringBuilder newBuilder(Object label1, Object label2, Object label3, Object value1, Object value2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static String prefixed(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static StringBuilder startFlagMessage(Object label1, Object label2, Object value) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }

    public static StringBuilder startLog(Object label1, Object value1, Object value2, Object label2) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2);
    }

    public static void v(String tag, String msg) {
        MotoDesktopLog.v(tag, msg);
    }

    public static void v(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void w(String tag, String msg) {
        MotoDesktopLog.w(tag, msg);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        MotoDesktopLog.warnWithThrowable(tag, msg, throwable);
    }

    public static String withPrefix(Object value, Object label) {
        return new StringBuilder().append(label).append(value).toString();
    }

    /**
     * Message of the exception appended to the builder.
     */
    public static String appendMessage(Throwable throwable, StringBuilder sb) {
        return sb.append(throwable.getMessage()).toString();
    }

    /**
     * "[ location ] - msg", the form the tagged loggers write.
     */
    public static String format(String location, String msg) {
        return TaggedLogger.format(location, msg);
    }

    public static String format(String label, boolean value) {
        return label + value;
    }

    /**
     * Logs the label and value, then tells whether the checked text is empty.
     */
    public static boolean logAndIsEmpty(Object label, Object value, String tag, String text) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
        return TextUtils.isEmpty(text);
    }

    /**
     * The text without its last endCount characters, starting at start.
     */
    public static String chopEnd(int endCount, int start, String text) {
        return text.substring(start, text.length() - endCount);
    }

    public static String removeTrailing(int endCount, int start, String text) {
        return text.substring(start, text.length() - endCount);
    }

    public static String trimEnd(int endCount, int start, String text) {
        return text.substring(start, text.length() - endCount);
    }

    public static String trimEnds(int endCount, int start, String text) {
        return text.substring(start, text.length() - endCount);
    }

    public static String trimTail(int endCount, int start, String text) {
        return text.substring(start, text.length() - endCount);
    }

    /**
     * (to - from) * fraction + offset.
     */
    public static float interpolate(float to, float from, float fraction, float offset) {
        return ((to - from) * fraction) + offset;
    }

    public static float scaleAndOffset(float to, float from, float fraction, float offset) {
        return ((to - from) * fraction) + offset;
    }
}
