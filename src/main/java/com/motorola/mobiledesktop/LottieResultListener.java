/*
 * Lottie load listener that hands the result, with its cache key and shared cancel flag, to a
 * LottieCompositionFactory helper. Kind 0 is the success path and passes the LottieComposition to
 * f. Every other kind is the failure path and passes the Throwable to c.
 */
package com.motorola.mobiledesktop;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LottieResultListener implements LottieListener {
    public final int kind;
    public final AtomicBoolean cancelled;
    public final String cacheKey;

    public LottieResultListener(String string, AtomicBoolean atomicBoolean, int i) {
        this.kind = i;
        this.cacheKey = string;
        this.cancelled = atomicBoolean;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                LottieCompositionFactory.f(this.cacheKey, this.cancelled, (LottieComposition) obj);
                break;
            // A non-zero kind casts the result to Throwable, so registering it as a success
            // listener would throw ClassCastException.
            default:
                LottieCompositionFactory.c(this.cacheKey, this.cancelled, (Throwable) obj);
                break;
        }
    }
}
