package com.motorola.mobiledesktop.desktop;

import android.view.View;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Observer of the desktop screens' connect state, switching on kind. Kind 1:
 * PcAndDisplayFeatureActivity's RDP connect status; while the PC is connected (status 4) the PC
 * guide link is hidden, otherwise it shows. (Kind 0, ExternalSetupActivity, kind 2,
 * DisplayActivity, and kind 3, PcActivity, are not written.)
 */
public final class ErrorObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ErrorObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 1: {
                PcAndDisplayFeatureActivity activity = (PcAndDisplayFeatureActivity) this.target;
                boolean connected = value != null && (Integer) value == 4;
                activity.binding.mainView.pcGuideTv.setVisibility(connected ? View.GONE : View.VISIBLE);
                return;
            }
            case 3: {
                // PcActivity's failure code: the connect result dialog for it.
                PcActivity activity = (PcActivity) this.target;
                if (value != null) {
                    activity.mSwitchDialogManager.showConnectResultDialog((Integer) value, activity, null);
                }
                return;
            }
            default:
        }
    }
}
