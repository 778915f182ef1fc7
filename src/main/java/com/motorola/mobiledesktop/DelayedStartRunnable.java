package com.motorola.mobiledesktop;

import com.motorola.readyfor.pairing.ui.ParingActivity;

/**
 * Steps ParingActivity posts a little later (PairingClickListener, updateConnectState).
 * Kinds 1 (the "get started" button of the paired panel) and 4 (state 1, a new pairing, 500 ms
 * after the sign-in tooltip event is set on the shared TooltipViewModel) open the dashboard the
 * way the jump-home observer does; kind 3 is the deferred finish on Quest devices.
 * Kinds 0 and 2 (the cable buttons) have no step written: their job is not shown.
 */
public final class DelayedStartRunnable implements Runnable {
    public final ParingActivity activity;
    public final int kind;

    public DelayedStartRunnable(ParingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ParingActivity activity = this.activity;
        switch (this.kind) {
            case 1:
            case 4:
                Utils.startActivityAdaptAllProduct(activity, activity.getDashboardIntent());
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            case 3:
                activity.finish();
                return;
            default:
                MotoDesktopLog.debug("ParingActivity", "delayed step " + this.kind + " not handled");
                return;
        }
    }
}
