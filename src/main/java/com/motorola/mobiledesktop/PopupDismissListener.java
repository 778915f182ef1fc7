package com.motorola.mobiledesktop;

import android.widget.PopupWindow;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;

/**
 * Dismiss listener of the share hub's tip popups: kind 1 is SharehubDetailFragment's pause-cache
 * popup, kind 2 SmartClipBoardDetailFragment's clipboard downtime popup. A dismissed popup is
 * forgotten, as ShareHubPopupManager's own dismiss listeners drop theirs, so the next show builds a
 * new one and a later dismiss call finds none.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Object owner;
    public final int kind;

    public PopupDismissListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 1:
                ((SharehubDetailFragment) this.owner).mPauseCachePopupWindow = null;
                return;
            default:
                ((SmartClipBoardDetailFragment) this.owner).mDowntimePopupWindow = null;
                return;
        }
    }
}
