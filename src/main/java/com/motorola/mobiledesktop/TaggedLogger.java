/*
 * Writes Android log lines under one tag and prefixes each message with a bracketed location. The
 * constructor computes each level's enabled flag once through isLoggable, so the logging methods
 * only test a boolean. An existing instance does not see later changes to the tag's system log
 * level.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging wrapper class that providers util methods for formatting logs and wrapping calls to
 * Log i.e. Log.i, Log.e
 */
public final class TaggedLogger {
    /**
     * Read once when the class initializes, and used only on debuggable or non-production builds.
     */
    public static final int MIN_LEVEL = BuildFlags2.debugLevel;
    public final String tag;
    public final boolean debugEnabled;
    public final boolean errorEnabled;
    public final boolean infoEnabled;
    public final boolean verboseEnabled;
    public final boolean warnEnabled;

    public TaggedLogger(String tag) {
        this.tag = tag;
        this.verboseEnabled = isLoggable(Log.VERBOSE);
        this.debugEnabled = isLoggable(Log.DEBUG);
        this.infoEnabled = isLoggable(Log.INFO);
        this.warnEnabled = isLoggable(Log.WARN);
        this.errorEnabled = isLoggable(Log.ERROR);
    }

    /**
     * For example, format("load", "done") gives "[ load ] - done", while an empty or null location
     * gives "[ done".
     */
    public static String format(String location, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append("[ ");
        if (!TextUtils.isEmpty(location)) {
            builder.append(location);
            builder.append(" ] - ");
        }
        builder.append(msg);
        return builder.toString();
    }

    public final boolean isLoggable(int logLevel) {
        // On debuggable or non-production builds the tag is ignored and the level is compared with
        // MIN_LEVEL. Android's levels rise from VERBOSE (2) to ERROR (6), so a MIN_LEVEL of
        // Log.INFO would enable only info, warn and error. Production builds that are not
        // debuggable defer to the tag's level through Log.isLoggable.
        if (BuildFlags2.isDebuggable || !BuildFlags2.isProduction)
            return logLevel >= MIN_LEVEL;
        return Log.isLoggable(this.tag, logLevel);
    }

    // android.util.Log.v(...)
    public final void verbose(String location, String msg){
        if (verboseEnabled) {
            Log.v(tag, format(location, msg));
        }
    }
    // android.util.Log.d(...)
    public final void debug(String location, String msg) {
        if (debugEnabled) {
            Log.d(tag, format(location, msg));
        }
    }

    public final void debug(String location, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(tag, format(location, msg), tr);
        }
    }

    // android.util.Log.i(...)
    public final void info(String location, String msg){
        if (infoEnabled){
            Log.i(tag, format(location, msg));
        }
    }

    // android.util.Log.w(...)
    public final void warn(String location, String msg){
        if (warnEnabled){
            Log.w(tag, format(location, msg));
        }
    }

    public final void warn(String location, String msg, Throwable tr){
        if (warnEnabled) {
            Log.w(tag, format(location, msg), tr);
        }
    }
    // android.util.Log.e(...)
    public final void error(String location, String msg) {
        if (errorEnabled) {
            Log.e(tag, format(location, msg));
        }
    }

    public final void error(String location, String msg, Throwable tr){
        if (errorEnabled) {
            Log.e(tag, format(location, msg), tr);
        }
    }
}
