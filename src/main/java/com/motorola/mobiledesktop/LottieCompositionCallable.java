/*
 * Holds a context, file name and cache key so that a Lottie composition load can run later on
 * whatever executes this callable. Kind 0 calls LottieCompositionFactory.b and any other kind
 * calls e, both with the same three arguments.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

public final class LottieCompositionCallable implements Callable {
    public final String cacheKey;
    public final Context context;
    public final String fileName;
    /**
     * Read only inside call, so the chosen branch is fixed for the life of the object.
     */
    public final int kind;

    public LottieCompositionCallable(Context context, String str, int i, String str2) {
        this.kind = i;
        this.context = context;
        this.fileName = str;
        this.cacheKey = str2;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return LottieCompositionFactory.b(this.context, this.fileName, this.cacheKey);
            default:
                return LottieCompositionFactory.e(this.context, this.fileName, this.cacheKey);
        }
    }
}
