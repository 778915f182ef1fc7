package com.motorola.mobiledesktop.connectivity;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Observer of the connect type of ConnectStateManager, switching on kind. Kind 2: PcActivity; on
 * the desktop (RDP, service 1) screen, type 1 (RDP connected) shows the connected view and any
 * other type the unconnected one.
 */
public final class ConnectStateObserver implements Observer<Integer> {
    public final Object target;
    public final int kind;

    public ConnectStateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Integer connectType) {
        switch (this.kind) {
            case 2: {
                PcActivity activity = (PcActivity) this.target;
                if (activity.mServiceType != 1) {
                    return;
                }
                if (connectType != null && connectType == 1) {
                    activity.updateConnectedView(activity.createClient(1));
                } else {
                    PcActivity.updateUiToUnConnected(activity, 1);
                }
                return;
            }
            default:
        }
    }
}
