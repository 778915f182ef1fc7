package com.motorola.mobiledesktop.desktop;

import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;

/**
 * Runs on the UI thread what PcFeatureActivity's listeners report (a connect state change, the RDP
 * server's timeout or error end, a capability change, a service helper's start, connect, stop or
 * failure, the BLE service connecting, the discovery's quick-connect list): every row is drawn
 * again from the managers. A failure code other than 0 is also shown in the connect result
 * dialog.
 */
public final class PcFeatureRefreshTask implements Runnable {
    public final PcFeatureActivity activity;
    public final int failureCode;

    public PcFeatureRefreshTask(PcFeatureActivity activity) {
        this(activity, 0);
    }

    public PcFeatureRefreshTask(PcFeatureActivity activity, int failureCode) {
        this.activity = activity;
        this.failureCode = failureCode;
    }

    @Override
    public final void run() {
        activity.updateConnectedDeviceView2();
        if (failureCode != 0 && !activity.isFinishing()) {
            new SwitchDialogManager().showConnectResultDialog(failureCode, activity, null);
        }
    }
}
