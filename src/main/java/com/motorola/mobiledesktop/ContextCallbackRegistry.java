/*
 * Holds a context and a listener list, and registers a ConfigChangeCallbacks built around this
 * registry with that context during construction.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.ArrayList;

public final class ContextCallbackRegistry {
    public final ConfigChangeCallbacks componentCallbacks;
    public final Context context;
    public final ArrayList listeners;

    public ContextCallbackRegistry(Context context) {
        this.listeners = new ArrayList();
        // The listener list is created first, so the callbacks built here already see it.
        this.componentCallbacks = new ConfigChangeCallbacks(this, 0);
        this.context = context;
        context.registerComponentCallbacks(this.componentCallbacks);
    }
}
