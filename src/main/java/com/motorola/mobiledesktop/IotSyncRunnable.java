/*
 * Runs one of three IotJsonManager setup tasks, picked by mode, and each does nothing unless
 * Utils.isRf20IotDebugEnabled holds for the application instance. Mode 0 adds a
 * CloudCAppListCallback as a CA list change listener on the IotStatusManager2 singleton. Mode 1
 * registers the manager's loadRunnable for preference changes. Any other mode resolves and applies
 * the manager's info bean, then reconnects.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import com.motorola.mobiledesktop.iot.IotJsonManager;

public final class IotSyncRunnable implements Runnable {
    public final int mode;
    public final IotJsonManager manager;

    public IotSyncRunnable(IotJsonManager iotJsonManager, int i) {
        this.mode = i;
        this.manager = iotJsonManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        IotJsonManager iotJsonManager = this.manager;
        switch (i) {
            case 0:
                // The debug flag is read on each run, so its value when the task runs decides the
                // outcome, not its value at construction.
                if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.instance)) {
                    IotStatusManager2.getInstance().addCaListChangeListener(new CloudCAppListCallback(iotJsonManager));
                    return;
                }
                return;
            case 1:
                if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.instance) && Utils.isFirstShowAllPermission(MobileDesktopApplication.instance)) {
                    // Mode 1 also requires isFirstShowAllPermission. This uses the
                    // "mobile_desktop" preferences file in private mode.
                    MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(iotJsonManager.loadRunnable);
                    return;
                }
                return;
            default:
                // Locking the manager makes resolve, apply and reconnect a single step with
                // respect to any other code synchronized on the same manager.
                synchronized (iotJsonManager) {
                    if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.instance)) {
                        iotJsonManager.applyInfoBean(iotJsonManager.resolveInfoBean());
                        iotJsonManager.reconnectAll();
                    }
                }
                return;
        }
    }
}
