/*
 * Lets one listener class serve several buttons of a VR device info fragment: the kind given at
 * construction fixes which fragment click handler each click reaches, and the clicked view is
 * passed through unchanged.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.vr.ui.VRDeviceInfoFragment;

public final class VRDeviceInfoClickListener implements View.OnClickListener {
    public final VRDeviceInfoFragment fragment;
    public final int kind;

    /**
     * Kind is not validated, so any out-of-range value acts as the default.
     */
    public VRDeviceInfoClickListener(VRDeviceInfoFragment fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 relays to onOpenPanelClick and 1 to onRemoveTitleClick. Any other value
        // relays to onConnectClick.
        int kind = this.kind;
        VRDeviceInfoFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.onOpenPanelClick(view);
                break;
            case 1:
                fragment.onRemoveTitleClick(view);
                break;
            default:
                fragment.onConnectClick(view);
                break;
        }
    }
}
