package com.motorola.mobiledesktop;

import android.content.Context;

/**
 * The process-wide holder of the application context that ConfigCallback's Context constructor
 * (mode 1) builds once, under LOCK, and then shares.
 */
public final class ContextStore {
    public static final Object LOCK = new Object();
    public static volatile ContextStore instance;

    public final Context context;

    public ContextStore(Context context) {
        this.context = context;
    }
}
