/*
 * A Runnable that calls one of two static RecycleBinWindow actions on a stored window, picked by
 * the type code given at construction. Code 0 runs the double-confirm removal of the delete zone,
 * and any other code adds the delete zone.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.window.main.RecycleBinWindow;

public final class RecycleBinTask implements Runnable {
    public final int type;
    public final RecycleBinWindow window;

    public RecycleBinTask(RecycleBinWindow recycleBinWindow, int i) {
        this.type = i;
        this.window = recycleBinWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        RecycleBinWindow recycleBinWindow = this.window;
        switch (i) {
            case 0:
                RecycleBinWindow.runDoubleConfirmRemoveDeleteZone(recycleBinWindow);
                return;
            default:
                RecycleBinWindow.runAddDeleteZone(recycleBinWindow);
                return;
        }
    }
}
