package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class LogHelper {

  public static final Logger logger;
  public static boolean logEnabled;

  public static void debug(String tag, String msg) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(msg, "msg");
    logLines(String.format("%s", Arrays.copyOf(new Object[] {escape(tag)}, 1)), 3, msg, logEnabled);
  }

  public static void error(String tag, String msg) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(msg, "msg");
    logLines(String.format("%s", Arrays.copyOf(new Object[] {escape(tag)}, 1)), 6, msg, logEnabled);
  }

  public static String escape(String text) {
    return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt
            .replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "\n", "\\\\n", false),
                "\b", "\\\\b", false), "\r", "\\\\r", false), "\f", "\\\\u000c", false), "\t",
            "\\\\t", false), "&", "&amp;", false), "<", "&lt;", false), ">", "&gt;", false);
  }

  public static void info(String tag, String msg) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(msg, "msg");
    logLines(String.format("%s", Arrays.copyOf(new Object[] {escape(tag)}, 1)), 4, msg, logEnabled);
  }

  public static int logLines(String tag, int level, String msg, boolean toLogcat) {
    String formattedTag = String.format("%s", Arrays.copyOf(new Object[] {escape(tag)}, 1));
    if (TextUtils.isEmpty(msg)) {
      return 0;
    }
    List lines = (new kotlin.text.Regex("\\n")).split(msg, 0);
    Collection kept;
    // Drops trailing empty lines.
    trim:
    {
      if (!lines.isEmpty()) {
        ListIterator iterator = lines.listIterator(lines.size());

        while (iterator.hasPrevious()) {
          if (((String) iterator.previous()).length() != 0) {
            kept = CollectionsKt.take(lines, iterator.nextIndex() + 1);
            break trim;
          }
        }
      }

      kept = CollectionsKt.emptyList();
    }
    String[] parts = (String[]) kept.toArray(new String[0]);
    int result = 0;

    for (String line : parts) {
      line = escape(line);
      if (TextUtils.isEmpty(line)) {
        line = " ";
      }

      String record = String.format("%s",
          Arrays.copyOf(new Object[] {formattedTag + ": " + line}, 1));
      Logger log = logger;
      switch (level) {
        case 2:
          if (toLogcat) {
            result = Log.v(formattedTag, line);
          }

          Intrinsics.checkNotNull(log);
          log.log(Level.ALL, record);
          break;
        case 3:
          if (toLogcat) {
            result = Log.d(formattedTag, line);
          }

          Intrinsics.checkNotNull(log);
          log.log(Level.FINE, record);
          break;
        case 5:
          if (toLogcat) {
            result = Log.w(formattedTag, line);
          }

          Intrinsics.checkNotNull(log);
          log.log(Level.WARNING, record);
          break;
        case 6:
          result = Log.e(formattedTag, line);
          Intrinsics.checkNotNull(log);
          log.log(Level.SEVERE, record);
          break;
        case 7:
          result = Log.wtf(formattedTag, line);
          Intrinsics.checkNotNull(log);
          log.log(Level.SEVERE, record);
          break;
        default:
          if (toLogcat) {
            result = Log.i(formattedTag, line);
          }

          Intrinsics.checkNotNull(log);
          log.log(Level.INFO, record);
      }
    }

    return result;
  }

  public static Logger getLogger() {
    return logger;
  }

  public static void log(String tag, String msg) {
    debug(tag, msg);
  }

  public static void log(String label, String value, String tag) {
    debug(tag, label + value);
  }

  // Lines from the phone side of a screen share session.
  public static void phoneLog(String tag, String msg) {
    debug(tag, msg);
  }

  public static void phoneLogE(String tag, String msg) {
    error(tag, msg);
  }

  public static void appendAll(StringBuilder sb, Object value1, String label1, Object value2, String label2) {
    sb.append(value1).append(label1).append(value2).append(label2);
  }

  public static void appendAndLog(StringBuilder sb, Object value, String tag) {
    debug(tag, sb.append(value).toString());
  }

  public static void appendAndLog(StringBuilder sb, String tag, boolean value) {
    debug(tag, sb.append(value).toString());
  }

  public static void appendAndDebug(StringBuilder sb, Object value, String tag) {
    debug(tag, sb.append(value).toString());
  }

  public static void appendBooleanAndLog(StringBuilder sb, String tag, boolean value) {
    debug(tag, sb.append(value).toString());
  }

  public static void appendFields(int value1, String label1, Object value2, String label2, StringBuilder sb) {
    sb.append(value1).append(label1).append(value2).append(label2);
  }

  public static void appendIntAndLog(StringBuilder sb, int value, String tag) {
    debug(tag, sb.append(value).toString());
  }

  public static StringBuilder buildIntMessage(int value, String label1, String label2) {
    return new StringBuilder(label1).append(value).append(label2);
  }

  public static void debugBoolean(String label, String tag, boolean value) {
    debug(tag, label + value);
  }

  public static void debugConcat(String label, String value, String tag) {
    debug(tag, label + value);
  }

  public static void debugDeviceDisplay(String label1, int displayId, String deviceId, String label2, String tag) {
    debug(tag, label1 + deviceId + label2 + displayId);
  }

  public static void debugTwoValues(int value1, int value2, String label1, String label2, String tag) {
    debug(tag, label1 + value1 + label2 + value2);
  }

  public static void debugWithFlag(StringBuilder sb, String tag, boolean value) {
    debug(tag, sb.append(value).toString());
  }

  public static boolean logAndEquals(String label, String value, String tag, String expected, String actual) {
    debug(tag, label + value);
    return expected.equals(actual);
  }

  public static boolean logAndIsEmpty(String label, String value, String tag, String text) {
    debug(tag, label + value);
    return TextUtils.isEmpty(text);
  }

  public static void logAppended(StringBuilder sb, Object value, String tag) {
    debug(tag, sb.append(value).toString());
  }

  public static void logBoolean(String label, String tag, boolean value) {
    debug(tag, label + value);
  }

  public static void logConcat(String label, Object value, String tag) {
    debug(tag, label + value);
  }

  public static void logJoined(String label, Object value, String tag) {
    debug(tag, label + value);
  }

  public static void logIntValue(String label1, int value1, String value2, String label2, String tag) {
    debug(tag, label1 + value2 + label2 + value1);
  }

  // The exception's stack trace goes out line by line after the message.
  public static void logError(Exception e, String msg, String tag) {
    error(tag, msg + "\n" + Log.getStackTraceString(e));
  }

  public static void logErrorWithBuilder(Exception e, StringBuilder sb, String tag) {
    error(tag, sb.toString() + "\n" + Log.getStackTraceString(e));
  }

  public static void logException(Exception e, String msg, String tag) {
    error(tag, msg + "\n" + Log.getStackTraceString(e));
  }

  public static void logState(StringBuilder sb, int value, String tag) {
    debug(tag, sb.append(value).toString());
  }

  public static void logState(String label1, int value1, String label2, boolean value2, String tag) {
    debug(tag, label1 + value1 + label2 + value2);
  }

  public static void logValue(int value, String label, String tag) {
    debug(tag, label + value);
  }

  public static void logValue(String label, Object value, String tag) {
    debug(tag, label + value);
  }

  public static void logValue(Object label, String tag, boolean value) {
    debug(tag, String.valueOf(label) + value);
  }

  public static void logWithInt(int value, String label, String tag) {
    debug(tag, label + value);
  }

  public static void logWithValue(int value, String label, String tag) {
    debug(tag, label + value);
  }

  public static void logWithValue(String label, String tag, List<String> value) {
    debug(tag, label + value);
  }

  public static void logWithValue(StringBuilder sb, String tag, boolean value) {
    debug(tag, sb.append(value).toString());
  }

  static {
    Logger log = Logger.getLogger("Log");
    logger = log;
    Intrinsics.checkNotNull(log);
    log.setUseParentHandlers(false);
    logger.setLevel(Level.SEVERE);
  }
}
