package org.webrtc;

import android.util.Log;

/**
 * WebRTC's logging front: the Java side's messages go to android.util.Log when their severity is at
 * or above the level chosen for the debug output. Native logging has no library here, so
 * enableLogToDebugOutput and setJavaLogLevelToDebugOutput both set that level; until either is
 * called only warnings and errors are written.
 */
public class Logging {
  /** Severity levels, lowest first; LS_NONE writes nothing. */
  public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

  private static volatile Severity level = Severity.LS_WARNING;
  /** The logger PeerConnectionFactory.initialize injects (its options' Loggable), and its lowest severity. */
  private static Loggable loggable;
  private static Severity loggableSeverity;

  static void injectLoggable(Loggable injected, Severity severity) {
    if (injected != null) {
      loggable = injected;
      loggableSeverity = severity;
    }
  }

  static void deleteInjectedLoggable() {
    loggable = null;
  }

  public static void enableLogToDebugOutput(Severity severity) {
    level = severity;
  }

  public static void setJavaLogLevelToDebugOutput(Severity severity) {
    level = severity;
  }

  public static void log(Severity severity, String tag, String message) {
    Loggable injected = loggable;
    if (injected != null) {
      if (severity.ordinal() >= loggableSeverity.ordinal()) {
        injected.onLogMessage(message, severity, tag);
      }
      return;
    }
    if (severity == Severity.LS_NONE || severity.ordinal() < level.ordinal()) {
      return;
    }
    switch (severity) {
      case LS_ERROR:
        Log.e(tag, message);
        break;
      case LS_WARNING:
        Log.w(tag, message);
        break;
      case LS_INFO:
        Log.i(tag, message);
        break;
      default:
        Log.d(tag, message);
        break;
    }
  }

  public static void d(String tag, String message) {
    log(Severity.LS_INFO, tag, message);
  }

  public static void v(String tag, String message) {
    log(Severity.LS_VERBOSE, tag, message);
  }

  public static void w(String tag, String message) {
    log(Severity.LS_WARNING, tag, message);
  }

  public static void w(String tag, String message, Throwable e) {
    log(Severity.LS_WARNING, tag, message + "\n" + Log.getStackTraceString(e));
  }

  public static void e(String tag, String message) {
    log(Severity.LS_ERROR, tag, message);
  }

  public static void e(String tag, String message, Throwable e) {
    log(Severity.LS_ERROR, tag, message + "\n" + Log.getStackTraceString(e));
  }
}
