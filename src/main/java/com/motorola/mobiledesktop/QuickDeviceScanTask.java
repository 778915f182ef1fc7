/*
 * Runnable scan actions that a handler can post against a shared ConnectionHelper, chosen by kind.
 * Kind 0 stops scanning, kind 1 resumes it, and any other kind cancels a pending background
 * connection and then resumes scanning.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

public final class QuickDeviceScanTask implements Runnable {
    public final int kind;
    public final ConnectionHelper helper;

    public QuickDeviceScanTask(ConnectionHelper connectionHelper, int i) {
        this.kind = i;
        this.helper = connectionHelper;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ConnectionHelper connectionHelper = this.helper;
        switch (i) {
            case 0:
                MotoDesktopLog.debug("QuickDeviceScanner", "stopScan");
                // The background connection id is cleared before stopScan, so a stopped scan keeps
                // no pending target.
                connectionHelper.bgConnectDeviceId = null;
                connectionHelper.stopScan();
                return;
            case 1:
                connectionHelper.continueScan();
                return;
            default:
                ToolHelper.logDebugAppend(new StringBuilder("cancelBackgroundScanAndConnect mBgConnectDeviceId:"), connectionHelper.bgConnectDeviceId, "QuickDeviceScanner");
                // TextUtils.isEmpty is true for both null and "", so with no pending connection,
                // this kind only logs.
                if (!TextUtils.isEmpty(connectionHelper.bgConnectDeviceId)) {
                    // The queued connectRunnable is removed before the id is cleared, so it cannot
                    // run for a target that has been dropped.
                    connectionHelper.handler.removeCallbacks(connectionHelper.connectRunnable);
                    connectionHelper.bgConnectDeviceId = null;
                    connectionHelper.continueScan();
                    return;
                }
                return;
        }
    }
}
