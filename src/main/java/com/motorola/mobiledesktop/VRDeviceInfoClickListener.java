package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.vr.ui.VRDeviceInfoFragment;

public final class VRDeviceInfoClickListener implements View.OnClickListener {
    public final VRDeviceInfoFragment fragment;
    public final int kind;

    public VRDeviceInfoClickListener(VRDeviceInfoFragment fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 relays to relayOpenPanelClick and 1 to relayRemoveTitleClick. Any other value
        // relays to relayConnectClick.
        int kind = this.kind;
        VRDeviceInfoFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                VRDeviceInfoFragment.relayOpenPanelClick(fragment, view);
                break;
            case 1:
                VRDeviceInfoFragment.relayRemoveTitleClick(fragment, view);
                break;
            default:
                VRDeviceInfoFragment.relayConnectClick(fragment, view);
                break;
        }
    }
}
