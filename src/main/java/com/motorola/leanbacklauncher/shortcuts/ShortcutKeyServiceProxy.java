/*
 * Receives shortcut key presses through the window manager listener and turns each one into a
 * handler message, so the key is not handled on the calling thread. The callbacks passed to the
 * constructor are reachable through a static accessor.
 */
package com.motorola.leanbacklauncher.shortcuts;

import android.os.Handler;

import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.ShortcutKeyCallbacks;

import motorola.core_services.window.MotoWindowManager;

public class ShortcutKeyServiceProxy implements MotoWindowManager.ShortcutKeyListener {
    private static final int MSG_SHORTCUT_RECEIVED = 1;
    private ShortcutKeyCallbacks mCallbacks;
    private final Handler mHandler = new MessageDispatchHandler(this, 24);
    private final Object mLock = new Object();

    public ShortcutKeyServiceProxy(ShortcutKeyCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    public static ShortcutKeyCallbacks getCallbacks(ShortcutKeyServiceProxy proxy) {
        return proxy.mCallbacks;
    }

    public void onShortcutKeyPressed(int key, long timestampMillis) {
        synchronized (this.mLock) {
            // The message has what = 1, the key in arg1, 0 in arg2 and the boxed timestamp as obj.
            // sendToTarget queues it on mHandler.
            this.mHandler.obtainMessage(MSG_SHORTCUT_RECEIVED, key, 0, Long.valueOf(timestampMillis)).sendToTarget();
        }
    }
}
