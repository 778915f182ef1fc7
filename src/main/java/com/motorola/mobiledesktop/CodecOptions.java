package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.util.Collections;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.util.BigIntegers;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * Merged base: what an instance is depends on kind (field elements of the EC curves, tagged
 * values, signing key pairs). The static members are the shared helpers its callers use: log
 * tags, installed package info, message formatting and the word arithmetic of the curves.
 */
public abstract class CodecOptions {
    /** Empty iterable handed out when a map has no overflow entries. */
    public static final Iterable EMPTY = Collections.emptySet();

    public final int kind;

    public CodecOptions(int kind) {
        this.kind = kind;
    }

    // ---- field element API; the field element kinds override the arithmetic ----

    public BigInteger toBigInteger() {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public int getFieldSize() {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions add(CodecOptions b) {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions addOne() {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions subtract(CodecOptions b) {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions multiply(CodecOptions b) {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions divide(CodecOptions b) {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions negate() {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions square() {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions invert() {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public CodecOptions sqrt() {
        throw new UnsupportedOperationException("not a field element: kind " + kind);
    }

    public int bitLength() {
        return toBigInteger().bitLength();
    }

    public boolean isOne() {
        return bitLength() == 1;
    }

    public boolean isZero() {
        return toBigInteger().signum() == 0;
    }

    public boolean testBitZero() {
        return toBigInteger().testBit(0);
    }

    public CodecOptions multiplyMinusProduct(CodecOptions b, CodecOptions x, CodecOptions y) {
        return multiply(b).subtract(x.multiply(y));
    }

    public CodecOptions multiplyPlusProduct(CodecOptions b, CodecOptions x, CodecOptions y) {
        return multiply(b).add(x.multiply(y));
    }

    public CodecOptions squareMinusProduct(CodecOptions x, CodecOptions y) {
        return square().subtract(x.multiply(y));
    }

    public CodecOptions squarePlusProduct(CodecOptions x, CodecOptions y) {
        return square().add(x.multiply(y));
    }

    /** Squares pow times in a row. */
    public CodecOptions squarePow(int pow) {
        CodecOptions r = this;
        for (int i = 0; i < pow; ++i) {
            r = r.square();
        }
        return r;
    }

    /** Big-endian, unsigned, padded to the field's byte length. */
    public byte[] getEncoded() {
        return BigIntegers.asUnsignedByteArray((getFieldSize() + 7) / 8, toBigInteger());
    }

    // ---- word arithmetic of the curves ----

    /** 0 when x >= y over len words, else -1 (constant time). */
    public static int lessThan(int len, int[] x, int[] y) {
        return Nat.lessThan(len, x, y);
    }

    /** -1 when all len words are zero, else 0 (constant time). */
    public static int isZero(int len, int[] x) {
        return Nat.equalToZero(len, x);
    }

    /** The value as little-endian 64-bit words, enough for bits bits. */
    public static long[] toLongs(int bits, BigInteger x) {
        return Nat.fromBigInteger64(bits, x);
    }

    public static long[] fromBigInteger(int bits, BigInteger x) {
        return Nat.fromBigInteger64(bits, x);
    }

    /** Adds x * y (len words) to z starting at word zOff; returns the carry. */
    public static int multiplyWordAddTo(int len, int x, int zOff, int[] y, int[] z) {
        return Nat.mulWordAddTo(len, x, y, 0, z, zOff);
    }

    // ---- coroutine jobs ----

    /** A job whose children fail independently of each other. */
    public static CompletableJob create() {
        return SupervisorKt.SupervisorJob(null);
    }

    public static CompletableJob defaultOptions() {
        return SupervisorKt.SupervisorJob(null);
    }

    // ---- errors nobody else can take ----

    /** Prints the error and hands it to the current thread's uncaught exception handler. */
    public static void onError(Throwable error) {
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }

    // ---- log messages and tags ----

    /** Fills the {} anchors of format with args; a trailing Throwable argument becomes the cause. */
    public static ParameterizedMessage format(String format, Object[] args) {
        FormattingTuple tuple = MessageFormatter.arrayFormat(format, args);
        return new ParameterizedMessage(tuple.getMessage(), tuple.getArgArray(), tuple.getThrowable());
    }

    /** Simple name of the class whose code called the tag method (inner and companion parts dropped). */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : CodecOptions.class.getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    public static String getTag() {
        return callerTag();
    }

    public static String logTag() {
        return callerTag();
    }

    public static String tag() {
        return callerTag();
    }

    public static String buildTag() {
        return callerTag();
    }

    public static String tagSuffix() {
        return callerTag();
    }

    // ---- installed packages ----

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    /** The package's long version code, or -1 when it is not installed. */
    public static long getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            MotoDesktopLog.warnNoDetail("CodecOptions", "getVersionCode not found: " + packageName);
            return -1L;
        }
    }

    /** The package's version name, or "" when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MotoDesktopLog.warnNoDetail("CodecOptions", "getVersionName not found: " + packageName);
            return "";
        }
    }

    /** The package's label, or null when it is not installed. */
    public static String getApplicationLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        return getApplicationLabel(context, packageName);
    }
}
