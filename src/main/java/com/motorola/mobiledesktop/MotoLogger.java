/*
 * Static logging helpers that write a message under a tag, either to a LogPrinter or to
 * android.util.Log. Messages arrive as Function0 suppliers and are invoked only when a message is
 * actually written, so ignoreLog never builds one. debug and error prefer the printer from
 * MotoIdManager, then the one from MotoAccountApiImpl, and use Log only when both are null. info,
 * logError, verbose and warn always go to Log. Each $default variant takes a bit mask whose bit 1
 * swaps the given tag for one derived from the calling class.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import com.motorola.motoaccount.utils.LogPrinter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class MotoLogger {
    /**
     * Matches a trailing run of $number groups; for example "a.b.Foo$1$2" matches "$1$2".
     */
    private static final Pattern CLASS_SUFFIX_PATTERN = Pattern.compile("(\\$\\d+)+$");
    /**
     * Fixed index into the current thread's stack trace, so it depends on how many frames lie
     * between the logging call and buildCallerTag; adding or removing a wrapper frame changes
     * which class names the tag.
     */
    private static final int STACK_DEPTH = 3;
    public static final String TAG_PREFIX = "MotoId_";

    /**
     * Bit 1 of i set means no tag was passed, so one is built from the caller's class; obj is
     * never read.
     */
    public static void debug$default(String str, Function0 invoker, int i, Object obj) {
        if ((i & 1) != 0) {
            str = buildCallerTag();
        }
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        MotoIdManager motoIdManager = MotoIdManager.INSTANCE;
        LogPrinter logPrinter;
        // MotoIdManager's printer wins when set; the MotoAccountApiImpl printer is only a
        // fallback.
        if (motoIdManager.getLogPrinter() != null) {
            logPrinter = motoIdManager.getLogPrinter();
        } else {
            logPrinter = MotoAccountApiImpl.Companion.getInstance().getPrinter();
        }
        // The supplier is invoked exactly once on either path; Log.d is used only when neither
        // printer exists.
        if (logPrinter != null) {
            logPrinter.onLogD(str, (String) invoker.invoke());
        } else {
            Log.d(str, (String) invoker.invoke());
        }
    }

    /**
     * Same tag default and printer order as debug$default, but writes through onLogE or Log.e.
     */
    public static void error$default(String str, Function0 invoker, int i, Object obj) {
        if ((i & 1) != 0) {
            str = buildCallerTag();
        }
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        MotoIdManager motoIdManager = MotoIdManager.INSTANCE;
        LogPrinter logPrinter;
        if (motoIdManager.getLogPrinter() != null) {
            logPrinter = motoIdManager.getLogPrinter();
        } else {
            logPrinter = MotoAccountApiImpl.Companion.getInstance().getPrinter();
        }
        if (logPrinter != null) {
            logPrinter.onLogE(str, (String) invoker.invoke());
        } else {
            Log.e(str, (String) invoker.invoke());
        }
    }

    /**
     * Validates its arguments and may build a tag, but writes nothing and never invokes the
     * supplier.
     */
    public static void ignoreLog$default(String str, Function0 invoker, int i, Object obj) {
        if ((i & 1) != 0) {
            str = buildCallerTag();
        }
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
    }

    /**
     * Unlike debug and error, goes straight to Log.i without consulting any LogPrinter.
     */
    public static void info$default(String str, Function0 invoker, int i, Object obj) {
        if ((i & 1) != 0) {
            str = buildCallerTag();
        }
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        Log.i(str, (String) invoker.invoke());
    }

    /**
     * Writes to Log.e directly, bypassing the printers that error consults.
     */
    public static void logError$default(String str, Function0 invoker, int i, Object obj) {
        if ((i & 1) != 0) {
            str = buildCallerTag();
        }
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        Log.e(str, (String) invoker.invoke());
    }

    /**
     * Log.v directly, with the same tag default as the other variants.
     */
    public static void verbose$default(String str, Function0 invoker, int i, Object obj) {
        if ((i & 1) != 0) {
            str = buildCallerTag();
        }
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        Log.v(str, (String) invoker.invoke());
    }

    /**
     * Log.w directly, with the same tag default as the other variants.
     */
    public static void warn$default(String str, Function0 invoker, int i, Object obj) {
        if ((i & 1) != 0) {
            str = buildCallerTag();
        }
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        Log.w(str, (String) invoker.invoke());
    }

    // Builds a tag from the simple name of the calling class, without anonymous-class suffixes.
    public static final String buildCallerTag() {
        String className = Thread.currentThread().getStackTrace()[STACK_DEPTH].getClassName();
        Matcher matcher = CLASS_SUFFIX_PATTERN.matcher(className);
        if (matcher.find()) {
            // Example: "a.b.Foo$1$2" becomes "a.b.Foo", so code inside anonymous classes is tagged
            // with the enclosing class.
            className = matcher.replaceAll("");
        }
        Intrinsics.checkNotNull(className);
        String substring = className.substring(StringUtils3.lastIndexOf(className, '.', 0, 6) + 1);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        // Every derived tag starts with TAG_PREFIX, e.g. "MotoId_" followed by the class's simple
        // name.
        return TAG_PREFIX + substring;
    }

    /**
     * Same printer selection as debug$default, but the tag is always given by the caller.
     */
    public static final void debug(String str, Function0 invoker) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        MotoIdManager motoIdManager = MotoIdManager.INSTANCE;
        LogPrinter logPrinter;
        if (motoIdManager.getLogPrinter() != null) {
            logPrinter = motoIdManager.getLogPrinter();
        } else {
            logPrinter = MotoAccountApiImpl.Companion.getInstance().getPrinter();
        }
        if (logPrinter != null) {
            logPrinter.onLogD(str, (String) invoker.invoke());
        } else {
            Log.d(str, (String) invoker.invoke());
        }
    }

    /**
     * Same printer selection as error$default with an explicit tag.
     */
    public static final void error(String str, Function0 invoker) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        MotoIdManager motoIdManager = MotoIdManager.INSTANCE;
        LogPrinter logPrinter;
        if (motoIdManager.getLogPrinter() != null) {
            logPrinter = motoIdManager.getLogPrinter();
        } else {
            logPrinter = MotoAccountApiImpl.Companion.getInstance().getPrinter();
        }
        if (logPrinter != null) {
            logPrinter.onLogE(str, (String) invoker.invoke());
        } else {
            Log.e(str, (String) invoker.invoke());
        }
    }

    /**
     * Checks its arguments and logs nothing.
     */
    public static final void ignoreLog(String str, Function0 invoker) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
    }

    public static final void info(String str, Function0 invoker) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        Log.i(str, (String) invoker.invoke());
    }

    /**
     * Unlike error, never uses a LogPrinter.
     */
    public static final void logError(String str, Function0 invoker) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        Log.e(str, (String) invoker.invoke());
    }

    public static final void verbose(String str, Function0 invoker) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        Log.v(str, (String) invoker.invoke());
    }

    public static final void warn(String str, Function0 invoker) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(invoker, "desc");
        Log.w(str, (String) invoker.invoke());
    }
}
