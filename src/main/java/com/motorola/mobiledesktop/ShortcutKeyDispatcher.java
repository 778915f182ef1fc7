/*
 * Registers a display's shortcut keys with the platform window manager, passing it a proxy built
 * around this dispatcher.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
import com.motorola.leanbacklauncher.shortcuts.ShortcutKeyServiceProxy;

import motorola.core_services.window.MotoWindowManager;

public final class ShortcutKeyDispatcher implements ShortcutKeyCallbacks {
    public static final Analytics CONFIG;

    static {
        // CONFIG wraps a broadcaster that is set to the empty subscriptions before the Analytics
        // instance is built around it.
        SubscriptionBroadcaster subscriptionBroadcaster = new SubscriptionBroadcaster();
        subscriptionBroadcaster.lazySet(SubscriptionBroadcaster.EMPTY_SUBSCRIPTIONS);
        CONFIG = new Analytics(subscriptionBroadcaster);
    }
    public final Hilt_LeanbackLauncherApplication context;
    public MotoWindowManager windowManager = null;
    public ShortcutKeyServiceProxy proxy = null;

    public ShortcutKeyDispatcher(Hilt_LeanbackLauncherApplication context) {
        this.context = context;
    }

    public final void registerShortcutKey(long keyDownFlows) {
        if (BuildFlags.isDevBuild) {
            Log.i("LCR_ShortcutKeyDispatcher", "sc Registering ShortCutKey " + keyDownFlows);
        }
        try {
            // The proxy and window manager are created on first use and reused by later calls, so
            // repeated registrations share one proxy.
            if (this.proxy == null) {
                this.proxy = new ShortcutKeyServiceProxy(this);
            }
            if (this.windowManager == null) {
                this.windowManager = MotoWindowManager.getInstance(this.context);
            }
            this.windowManager.registerShortcutKeyByDisplay(keyDownFlows, this.proxy);
        } catch (NoClassDefFoundError e) {
            Log.w("LCR_ShortcutKeyDispatcher", "ShortcutKeyListener not available on this device", e);
        }
    }
}
