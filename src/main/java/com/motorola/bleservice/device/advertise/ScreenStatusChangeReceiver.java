/*
 * Turns screen broadcasts and default-display state changes into integer status codes and passes
 * them to one ScreenStatusCallback. register subscribes to both the three screen broadcasts and
 * DisplayManager callbacks, and unregister drops both; the registered flag makes a repeated call
 * of either a logged no-op. Events with no matching code are not forwarded.
 */
package com.motorola.bleservice.device.advertise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.BleLogKt;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.ScreenStatusCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenStatusChangeReceiver extends BroadcastReceiver implements DisplayManager.DisplayListener {

    public final AtomicBoolean registered = new AtomicBoolean(false);
    public final DisplayManager displayManager;
    public final ScreenStatusCallback listener;

    public ScreenStatusChangeReceiver(Context context, ScreenStatusCallback listener) {
        this.listener = listener;
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public final void register(Context context) {
        if (registered.get()) {
            BleLogKt.info("ScreenStatusChangeReceiver", "already register");
            return;
        }
        registered.set(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        ReceiverCompat.registerReceiver(context, this, filter, Context.RECEIVER_EXPORTED);
        // A null Handler means display callbacks arrive on the Looper of the thread that calls
        // register.
        displayManager.registerDisplayListener(this, null);
    }

    public final void unregister(@NonNull Context context) {
        if (!registered.get()) {
            BleLogKt.info("ScreenStatusChangeReceiver", "already unregister");
            return;
        }
        // Cleared before unregistering so a second unregister returns early instead of
        // unregistering twice.
        registered.set(false);
        context.unregisterReceiver(this);
        displayManager.unregisterDisplayListener(this);
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Status codes: 1 screen off, 0 screen on, 2 user present
        int status = -1;
        // Any other action keeps status at -1 and is not forwarded.
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            status = 1;
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            status = 0;
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            status = 2;
        }
        if (listener != null && status != -1) {
            listener.onScreenStatusChanged(status);
        }
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Only the built-in display is tracked; changes to other displays are ignored.
        if (displayId != Display.DEFAULT_DISPLAY) {
            return;
        }
        int status = -1;
        try {
            Display[] displays = displayManager.getDisplays();
            if (displays != null) {
                // When the default display is the only display, the change is not reported, so a
                // lone default display produces no status.
                if (displayManager.getDisplays().length == 1
                        && displays[0].getDisplayId() == Display.DEFAULT_DISPLAY) {
                    return;
                }
            }
        } catch (Exception e) {
            // A failed display query is logged and the event dropped.
            BleLogKt.error("ScreenStatusChangeReceiver", "onDisplayChanged getDisplays e:" + e);
            return;
        }

        // Status codes for the default display: 4 off, 3 on
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        // States other than OFF and ON, such as dozing, leave status at -1, so nothing is sent.
        if (display.getState() == Display.STATE_OFF) {
            status = 4;
        } else if (display.getState() == Display.STATE_ON) {
            status = 3;
        }
        if (listener != null && status != -1) {
            listener.onScreenStatusChanged(status);
        }
    }

    /**
     * Added and removed displays are not acted on; only state changes of the default display
     * matter.
     */
    @Override
    public final void onDisplayAdded(int displayId) {

    }

    @Override
    public final void onDisplayRemoved(int displayId) {

    }
}
