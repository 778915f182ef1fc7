package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.pc.PcActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

/**
 * Kind 0: the 30 s timeout that ActionNoticeCommonDialogActivity posts for style 8 (the limited
 * connections question). The positive button clears the handler before it fires; when nobody has
 * answered, the dialog closes the way its negative button closes it (ClickDispatcher2 type 0 with
 * the dialog's event), which also hands the waiting connection back. Kind 5: PcActivity's RDP
 * connect timeout.
 */
public final class TimeoutRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TimeoutRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ActionNoticeCommonDialogActivity activity = (ActionNoticeCommonDialogActivity) this.target;
                if (activity.isFinishing()) {
                    return;
                }
                activity.binding.cancel.performClick();
                return;
            }
            case 1: {
                // Posted 100 ms after a confirm action (ClickActionListener4 kind 1): the dialog
                // closes once its action has started.
                ActionNoticeCommonDialogActivity activity = (ActionNoticeCommonDialogActivity) this.target;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            case 5: {
                // PcActivity's RDP connect timed out: the desktop (service 1) screen goes back to
                // its unconnected view.
                PcActivity activity = (PcActivity) this.target;
                if (activity.mServiceType == 1) {
                    PcActivity.updateUiToUnConnected(activity, 1);
                }
                return;
            }
            default:
                return;
        }
    }
}
