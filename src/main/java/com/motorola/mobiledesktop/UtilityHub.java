/*
 * Groups many small callback and strategy implementations in one class, and the int kind given at
 * construction picks the behaviour in methods that have several cases. It logs the results of IoT
 * registration and mDNS sends, computes max, min, mod or pow over double arguments, and adds and
 * strips a padding of 0x80 followed by zeros. Static helpers answer multi-user questions through
 * UserManager. Other members return fixed objects or nulls, do nothing, or lazily create the
 * shared FeatureRegistry. The MotionLayout constructor fixes the kind at 18.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.UserManager;
import android.util.Log;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.motorola.iotdevicestatus.listener.RegisterCallback;

import java.io.PrintStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

public final class UtilityHub implements Builder, CipherEngine, RegisterCallback, HandlerFactory, ObjectFactory, org.greenrobot.eventbus.Logger, NumericFilter, SendResultCallback, MarkerInterface11, ItemProvider, RetryPolicy {
    // Answer of isUserForeground on releases that cannot query the foreground user.
    public static boolean userForegroundDefault = true;
    /**
     * Read by onSuccess, onFailure, test, compute and toString to choose a branch; it is never
     * changed after construction.
     */
    public final int kind;

    public UtilityHub(int i) {
        this.kind = i;
    }

    @Override
    public void onSuccess(Boolean result) {
        // Only kind 4 is logged as a realNotify result; every other kind is logged as an
        // updateRegister result.
        switch (this.kind) {
            case 4:
                MotoDesktopLog.debug("IotStatusManager", "onSuccess realNotify aBoolean:" + result);
                return;
            default:
                MotoDesktopLog.debug("IotStatusManager", "updateRegister onSuccess aBoolean:" + result);
                return;
        }
    }

    public UtilityHub(MotionLayout motionLayout) {
        // Kind 18 has no case of its own, so test accepts only 2, compute returns pow and toString
        // falls back to Object.toString.
        this.kind = 18;
        // The paints are only configured here; none of them is kept.
        new Rect();
        Paint paintRectText = new Paint();
        paintRectText.setAntiAlias(true);
        paintRectText.setColor(-21965);
        paintRectText.setStrokeWidth(2.0f);
        Paint.Style style = Paint.Style.STROKE;
        paintRectText.setStyle(style);
        Paint paintRectBounds = new Paint();
        paintRectBounds.setAntiAlias(true);
        paintRectBounds.setColor(-2067046);
        paintRectBounds.setStrokeWidth(2.0f);
        paintRectBounds.setStyle(style);
        Paint arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(-13391360);
        arrowPaint.setStrokeWidth(2.0f);
        arrowPaint.setStyle(style);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(-13391360);
        // Twelve scaled by display density, so a density of 2.0 gives a text size of 24 pixels.
        textPaint.setTextSize(motionLayout.getContext().getResources().getDisplayMetrics().density * 12.0f);
        new Paint().setAntiAlias(true);
        // Dashes four units on and eight off, starting at phase zero.
        arrowPaint.setPathEffect(new DashPathEffect(new float[]{4.0f, 8.0f}, 0.0f));
    }

    @Override
    public void onSuccess(String data) {
        AssistLog.logInfo("MotoConnectivityManager", "mdns send data success");
    }

    /**
     * Always throws; index 1 names the parameter b and any other index names a.
     */
    public static void throwNullArgument(int argumentIndex) {
        Object[] objArr = new Object[3];
        if (argumentIndex != 1) {
            objArr[0] = "a";
        } else {
            objArr[0] = "b";
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
        objArr[2] = "equals";
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr));
    }

    public static void enableBroadcast(Context context, boolean enable) {
        UserManager userManager = (UserManager) context.getSystemService("user");
        // The enable flag appears only in this log line; the update call below does not receive
        // it.
        MotoDesktopLog.debug("MultiUserManager",
                StringBuilders.create("enableBroadcast enable:", ", isSystemUser:", enable).append(userManager.isSystemUser())
                        .append(", isUserForeground:").append(isUserForeground(context)).toString());
        BroadcastManager.getInstance(context).update();
    }

    public static boolean isInOwnerAccount(Context context) {
        // True only when the process runs as the system user and that user is in the foreground;
        // below API 31 the second part is userForegroundDefault.
        boolean systemUser = ((UserManager) context.getSystemService("user")).isSystemUser();
        boolean userForeground = isUserForeground(context);
        MotoDesktopLog.debug("MultiUserManager", "isInOwnerAccount isSystemUser:" + systemUser + ", isUserForeground:" + userForeground);
        return systemUser && userForeground;
    }

    public static boolean isUserForeground(Context context) {
        UserManager userManager = (UserManager) context.getSystemService("user");
        // UserManager.isUserForeground exists from API level 31.
        if (Build.VERSION.SDK_INT >= 31) {
            return userManager.isUserForeground();
        }
        return userForegroundDefault;
    }

    @Override
    public void recordAttempt(Integer attempt, SizedStoreEntry sizedStoreEntry, long now) {
        // The attempt number is ignored; only the entry's touched time is set to now.
        sizedStoreEntry.updateTouched(now);
    }

    @Override
    public LockedOptions build() {
        return new LockedOptions();
    }

    @Override
    public Object create() {
        return new PooledResource();
    }

    @Override
    public void log(Level level, String message, Throwable th) {
        PrintStream printStream = System.out;
        printStream.println("[" + level + "] " + message);
        // th must not be null, since printStackTrace is called on it directly.
        th.printStackTrace(printStream);
    }

    @Override
    public int doFinal(byte[] bArr) {
        try {
            int length = bArr.length;
            int markerIndex = -1;
            int stillZero = -1;
            // Scans for the 0x80 marker without branching on the data.
            while (--length >= 0) {
                // Reads the bytes as unsigned values 0 to 255, from the last byte back to the
                // first.
                int value = bArr[length] & 255;
                // The mask is -1 only when the byte is 0x80 and every later byte was zero, and in
                // that case markerIndex becomes this position. For [0x41, 0x80, 0, 0] it becomes
                // 1.
                markerIndex ^= ((value ^ 128) - 1) >> 31 & stillZero & (length ^ markerIndex);
                // Becomes 0 at the first non-zero byte seen from the end, so no earlier 0x80 can
                // move the marker.
                stillZero &= (value - 1) >> 31;
            }
            // An empty array, an all-zero block or a last non-zero byte other than 0x80 leaves the
            // index at -1.
            if (markerIndex < 0) {
                throw new DataException("pad block corrupted");
            }
            // Counts the pad bytes including the marker; the example above gives 4 - 1 = 3.
            return bArr.length - markerIndex;
        } catch (Throwable thrown) {
            // Rethrows any throwable, the DataException included, as it is.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void setRandom(SecureRandom secureRandom) {
    }

    @Override
    public boolean test(int i) {
        switch (this.kind) {
            case 14:
                return i >= 0;
            case 15:
                return i >= 0;
            case 17:
                return i == 2;
            default:
                return i == 2;
        }
    }

    @Override
    public double compute(double[] arguments, int count) {
        switch (this.kind) {
            case 14: {
                double d;
                // No arguments gives Double.MAX_VALUE; otherwise the scan starts at the lowest
                // finite double. For {3, 7, 5} the result is 7, and NaN values never win a
                // comparison.
                if (count == 0) {
                    d = Double.MAX_VALUE;
                } else {
                    d = -1.7976931348623157E308d;
                    for (int index = 0; index < count; index++) {
                        double value = arguments[index];
                        if (value > d) {
                            d = value;
                        }
                    }
                }
                return d;
            }
            case 15: {
                double d;
                // No arguments gives Double.MIN_VALUE, the smallest positive double; otherwise the
                // scan starts at MAX_VALUE. For {3, 7, 5} the result is 3.
                if (count == 0) {
                    d = Double.MIN_VALUE;
                } else {
                    d = Double.MAX_VALUE;
                    for (int index = 0; index < count; index++) {
                        double value = arguments[index];
                        if (value < d) {
                            d = value;
                        }
                    }
                }
                return d;
            }
            case 17:
                // Java's remainder takes the sign of the dividend, so {-7, 3} gives -1. Kind 17
                // and the default branch both need at least two arguments.
                return arguments[0] % arguments[1];
            default:
                // For {2, 10} the result is 1024.
                return Math.pow(arguments[0], arguments[1]);
        }
    }


    @Override
    public Duration getTimeout() {
        return null;
    }

    @Override
    public ItemValue getItem(int i) {
        // The index is ignored; every position gives the same empty item.
        return EmptyItem.INSTANCE;
    }

    @Override
    public SizedStoreEntry advance(Object key, SizedStoreEntry sizedStoreEntry, long now, DrawableEventSink sink) {
        // The key and sink are unused, and the same entry comes back with its touched time set to
        // now.
        sizedStoreEntry.updateTouched(now);
        return sizedStoreEntry;
    }

    @Override
    public boolean shouldRetry(SizedStoreEntry state) {
        return false;
    }

    @Override
    public void log(Level level, String message) {
        System.out.println("[" + level + "] " + message);
    }

    @Override
    public void onFailure(Throwable error) {
        // Both branches call getMessage on the error, so it must not be null.
        switch (this.kind) {
            case 4: {
                Throwable throwable = error;
                MotoDesktopLog.debug("IotStatusManager",
                        "onFailure realNotify throwable:" + throwable + ", getMessage:" + throwable.getMessage()
                                + ", getLocalizedMessage:" + throwable.getLocalizedMessage());
                return;
            }
            default: {
                Throwable throwable = error;
                MotoDesktopLog.debug("IotStatusManager",
                        "onFailure updateRegister throwable:" + throwable + ", getMessage:" + throwable.getMessage()
                                + ", getLocalizedMessage:" + throwable.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String reason, String error) {
        // The reason argument is not logged.
        AssistLog.logInfo("MotoConnectivityManager", "mdns send data failure, errorCode: " + errorCode + ", error:" + error);
    }

    @Override
    public int processBlock(int offset, byte[] block) {
        // The pad length counts the 0x80 byte and the zeros that follow. For an 8-byte block at
        // offset 5 the bytes 5 to 7 become 0x80, 0, 0 and the method returns 3, the same count
        // doFinal reads back. The offset must be below the block length, or the first write fails.
        int added = block.length - offset;
        block[offset] = -128;
        while (true) {
            offset++;
            if (offset >= block.length) {
                return added;
            }
            block[offset] = 0;
        }
    }

    @Override
    public Duration getInterval() {
        return null;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 14:
                return "max(x1, x2, ..., xn)";
            case 15:
                return "min(x1, x2, ..., xn)";
            case 17:
                return "mod(x, y)";
            // Any kind without a case here also computes pow in compute, but only kind 27 is
            // labelled pow.
            case 27:
                return "pow(x, y)";
            default:
                return super.toString();
        }
    }

    public FeatureRegistry getRegistry(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The first check runs without the lock, so calls after creation do not block.
        FeatureRegistry featureRegistry = FeatureRegistry.instance;
        if (featureRegistry != null) {
            return featureRegistry;
        }
        synchronized (this) {
            // Read again under the lock on this object, so two callers that both saw null do not
            // both create the registry.
            FeatureRegistry featureRegistry2 = FeatureRegistry.instance;
            if (featureRegistry2 == null) {
                // The registry is built with the application context rather than the context the
                // caller passed.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                FeatureRegistry featureRegistry3 = new FeatureRegistry(applicationContext);
                FeatureRegistry.instance = featureRegistry3;
                return featureRegistry3;
            }
            return featureRegistry2;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged and the method
        // never returns; callers write throw sneakyThrow(...) so the compiler sees that the path
        // ends.
        throw (T) thrown;
    }
}
