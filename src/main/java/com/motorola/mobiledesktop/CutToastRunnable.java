/*
 * Shows the clipboard "cut" toast on the display that currently has focus. The display id is tried
 * in turn from the desktop manager's focus display (only when the feature flag is on), then the
 * settings provider's uniqueIdDisplayId, then display 0. The toast is built from a context tied to
 * that display, so it appears there and not on the phone screen by default.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.R4ClipboardManager;

public final class CutToastRunnable implements Runnable {

    public final R4ClipboardManager service;

    public CutToastRunnable(R4ClipboardManager r4ClipboardManager) {
        this.service = r4ClipboardManager;
    }

    @Override
    public final void run() {
        R4ClipboardManager r4ClipboardManager = service;
        Context context = r4ClipboardManager.context;
        String string = context.getString(R.string.clipboard_text_cut, Integer.valueOf(100000));
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");

        // -1 stands for "not yet known" through each fallback below. For example, with the flag
        // off and a provider value of -1, the id ends at 0.
        int focusDisplayId = -1;
        int focusId;
        // Any exception from the desktop manager is printed and leaves the id at -1, so the
        // provider fallback still runs.
        try {
            if (FeatureFlags2.motoDesktopCoreSupported) {
                MotoDesktopCoreManager motoDesktopCoreManager = r4ClipboardManager.desktopIconManager;

                IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                if (iMotoDesktopManager != null) {
                    focusId = iMotoDesktopManager.getFocusDisplayId();
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "getFocusDisplayId mMotoDesktopManager is null");
                    focusId = -1;
                }
                focusDisplayId = focusId;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (focusDisplayId == -1) {
            focusDisplayId = ConnectSettingsProvider.getInstance(r4ClipboardManager.context).uniqueIdDisplayId;
        }
        if (focusDisplayId == -1) {
            focusDisplayId = 0;
        }

        // An id with no matching display returns null, so the default display 0 is tried before
        // giving up.
        Display display = displayManager.getDisplay(focusDisplayId);
        if (display == null) {
            display = displayManager.getDisplay(0);
        }
        if (display != null) {
            // Without any display the plain service context is used, and the toast still shows.
            context = context.createDisplayContext(display);
        }

        ToastHelper.make(context == null ? r4ClipboardManager.context : context, string).show();

    }
}
