/*
 * A multi-purpose helper whose kind selects the math applied by compute and the label shown by
 * toString. Its static checks validate an opaque divider color and a width. getSharedInstance
 * lazily creates the one FeatureController held in FeatureController.instance. The file-handler
 * methods open and close FileInputStreams, and create returns a fresh empty ArrayList.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MultiStrategyHelper implements BitmapLoadTarget, NumericFilter, ObjectFactory, FileHandler {
    public static MultiStrategyHelper INSTANCE = null;
    public final int kind;

    public MultiStrategyHelper(int i) {
        this.kind = i;
    }

    public static final void checkOpaqueColor(int i) {
        // The top byte, the alpha channel, must be 255. For example, 0xFF336699 passes, while
        // 0x80FFFFFF has alpha 0x80 and throws.
        if (!(i >>> 24 == 255)) {
            String message = MiscUtils.appendInt(i, "Divider color must be opaque. Got: ");
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static final void checkWidth(int i) {
        // Accepts -1 or any non-negative value, so -2 is the largest value rejected.
        if (!(i == -1 || i >= 0)) {
            throw new IllegalArgumentException(MiscUtils.appendInt(i, "widthDp must be greater than or equal to 0 or WIDTH_SYSTEM_DEFAULT. Got: ").toString());
        }
    }

    public FeatureController getSharedInstance(ContextWrapper contextWrapper) {
        Intrinsics.checkNotNullParameter(contextWrapper, "context");
        FeatureController featureController = FeatureController.instance;
        // The fast path reads the instance without locking once it exists.
        if (featureController != null) {
            return featureController;
        }
        synchronized (this) {
            // Re-reads the instance under the lock, so a thread that waited does not create a
            // second FeatureController.
            FeatureController featureController2 = FeatureController.instance;
            if (featureController2 == null) {
                // Builds the controller from the application context rather than the caller's
                // context.
                Context applicationContext = contextWrapper.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                FeatureController featureController3 = new FeatureController(applicationContext);
                FeatureController.instance = featureController3;
                featureController2 = featureController3;
            }
            return featureController2;
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, BitmapRecycler bitmapRecycler) {
    }

    @Override
    public final void close(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    @Override
    public final Object create() {
        return new ArrayList();
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object openFile(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean test(int i) {
        boolean z = true;
        // Every kind returns the same result: only an argument of 1 passes.
        switch (this.kind) {
            case 21:
                if (i != 1) {
                    z = false;
                }
                return z;
            case 23:
                if (i != 1) {
                    z = false;
                }
                return z;
            default:
                if (i != 1) {
                    z = false;
                }
                return z;
        }
    }

    @Override
    public final double compute(double[] dArr, int i) {
        switch (this.kind) {
            case 21:
                // Only the first array element is used, as are the other branches. The int
                // argument is ignored.
                return Math.exp(dArr[0]);
            case 23:
                // Truncates the argument toward zero and multiplies down to 2. For example, 4.7
                // becomes 4, giving 4*3*2 = 24.0. Values of 1 or less give 1.0, and results grow
                // to Infinity past 170.
                int i2 = (int) dArr[0];
                double d = 1.0d;
                while (i2 > 1) {
                    d *= i2;
                    i2--;
                }
                return d;
            default:
                // Every kind other than 21 and 23 computes floor.
                return Math.floor(dArr[0]);
        }
    }

    @Override
    public final String toString() {
        // Only kinds 21, 23 and 27 get a formula label. Any other kind falls back to
        // Object.toString.
        switch (this.kind) {
            case 21:
                return "exp(x)";
            case 23:
                return "fact(n)";
            case 27:
                return "floor(x)";
            default:
                return super.toString();
        }
    }

}
