/*
 * Captures a key, context, helper and mode, and runs a font fetch with them when called.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.concurrent.Callable;

public final class LoaderCallable implements Callable {
    public final int kind;
    public final String key;
    public final EcosystemDeviceHelper helper;
    public final Context context;
    public final int mode;

    public LoaderCallable(String str, Context context, EcosystemDeviceHelper ecosystemDeviceHelper, int i, int i2) {
        // The kind is the last constructor argument and the mode is the fourth.
        this.kind = i2;
        this.key = str;
        this.context = context;
        this.helper = ecosystemDeviceHelper;
        this.mode = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 lets any fetch failure reach the caller, while other kinds catch every Throwable,
        // errors included, and return a result built with code -3 instead.
        switch (this.kind) {
            case 0:
                return FontFetcher.fetch(this.key, this.context, this.helper, this.mode);
            default:
                try {
                    return FontFetcher.fetch(this.key, this.context, this.helper, this.mode);
                } catch (Throwable unused) {
                    return new FontFetchResult(-3);
                }
        }
    }
}
