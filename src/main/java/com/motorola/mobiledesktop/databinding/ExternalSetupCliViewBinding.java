package com.motorola.mobiledesktop.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of ExternalSetupActivity's cliView (the external screen's form): the connecting,
 * connect failed and tutorial parts, the failure text and the connecting device's name.
 */
public final class ExternalSetupCliViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout connectFailLl;
    public final TextView connectFailTv;
    public final TextView connectingDeviceNameTv;
    public final LinearLayout connectingLl;
    public final LinearLayout tutorialLl;

    public ExternalSetupCliViewBinding(LinearLayout rootView, LinearLayout connectFailLl, TextView connectFailTv,
            TextView connectingDeviceNameTv, LinearLayout connectingLl, LinearLayout tutorialLl) {
        this.rootView = rootView;
        this.connectFailLl = connectFailLl;
        this.connectFailTv = connectFailTv;
        this.connectingDeviceNameTv = connectingDeviceNameTv;
        this.connectingLl = connectingLl;
        this.tutorialLl = tutorialLl;
    }
}
