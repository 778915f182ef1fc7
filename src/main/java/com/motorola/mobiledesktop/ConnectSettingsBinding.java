package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of view_moto_connect_settings that MotoConnectSettingsAdapter binds: the
 * trackpad, mouse and WCC (Windows 365) rows and their switches.
 */
public final class ConnectSettingsBinding {
    public final ConstraintLayout root;
    public final RelativeLayout mouseLayout;
    public final Switch mouseSwitch;
    public final Switch trackpadSwitch;
    public final RelativeLayout wccLayout;
    public final Switch wccSwitch;

    public ConnectSettingsBinding(ConstraintLayout root, RelativeLayout mouseLayout, Switch mouseSwitch, Switch trackpadSwitch, RelativeLayout wccLayout, Switch wccSwitch) {
        this.root = root;
        this.mouseLayout = mouseLayout;
        this.mouseSwitch = mouseSwitch;
        this.trackpadSwitch = trackpadSwitch;
        this.wccLayout = wccLayout;
        this.wccSwitch = wccSwitch;
    }
}
