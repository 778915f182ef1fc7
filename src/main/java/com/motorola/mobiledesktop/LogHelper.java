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
            .replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "\n", "\\\\n"),
                "\b", "\\\\b"), "\r", "\\\\r"), "\f", "\\\\u000c"), "\t",
            "\\\\t"), "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
  }

  public static void info(String tag, String msg) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(msg, "msg");
    logLines(String.format("%s", Arrays.copyOf(new Object[] {escape(tag)}, 1)), 4, msg, logEnabled);
  }

  public static int logLines(String tag, int level, String msg, boolean toLogcat) {
    String formattedTag = String.format("%s", Arrays.copyOf(new Object[] {escape(tag)}, 1));
    String escaped = escape(msg);
    if (TextUtils.isEmpty(escaped)) {
      return 0;
    }
    List lines = (new SplitPattern("\\n")).split(0, escaped);
    Collection kept;
    // Drops trailing empty lines.
    trim:
    {
      if (!lines.isEmpty()) {
        ListIterator iterator = lines.listIterator(lines.size());

        while (iterator.hasPrevious()) {
          if (((String) iterator.previous()).length() != 0) {
            kept = CollectionsKt.take(iterator.nextIndex() + 1, lines);
            break trim;
          }
        }
      }

      kept = EmptyList.INSTANCE;
    }
    String[] parts = (String[]) kept.toArray(new String[0]);
    int result = 0;

    for (String line : parts) {
      if (TextUtils.isEmpty(line)) {
        line = " ";
      }

      String record = String.format("%s",
          Arrays.copyOf(new Object[] {StringUtils.concat(formattedTag, ": ", line)}, 1));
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

  static {
    Logger log = Logger.getLogger("Log");
    logger = log;
    Intrinsics.checkNotNull(log);
    log.setUseParentHandlers(false);
    logger.setLevel(Level.SEVERE);
  }
}
