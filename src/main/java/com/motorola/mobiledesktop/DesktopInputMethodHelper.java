package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.core.IDesktopInputMethodListener;

/**
 * Holds the desktop input-method listener the core service reports IME focus changes on desktop
 * displays to, and registers it each time the core service connects (its ServiceCallbackDispatcher
 * kind 10 calls registerDesktopInputMethodListener). A reading: only that registration is in the
 * tree; the listener's owner passes it in.
 */
public final class DesktopInputMethodHelper {
    public final Context context;
    public final IDesktopInputMethodListener inputMethodListener;

    public DesktopInputMethodHelper(Context context, IDesktopInputMethodListener inputMethodListener) {
        this.context = context;
        this.inputMethodListener = inputMethodListener;
        MotoDesktopCoreManager.getInstance(context).addStateListener(new ServiceCallbackDispatcher(this, 10));
    }
}
