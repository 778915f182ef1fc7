package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_keep_pairing that KeepPairingActivity looks up in onCreate (it finds
 * them itself and hands them over in this order). The root must be a CoordinatorLayout; the
 * start-policy options are unlocked_rb (first) and visibleAlwaysRb (second).
 */
public final class ActivityKeepPairingBinding {
    public final CoordinatorLayout root;
    public final RadioGroup startPolicyGroup;
    public final Switch bleServiceSwitch;
    public final Switch connectionConfirmSwitch;
    public final LinearLayout contentView;
    public final Switch instantSharingSwitch;
    public final CheckBox keepPairingCb;
    public final Button okBtn;
    public final RadioButton firstPolicyOption;
    public final RadioButton secondPolicyOption;

    public ActivityKeepPairingBinding(CoordinatorLayout root, RadioGroup startPolicyGroup, Switch bleServiceSwitch, Switch connectionConfirmSwitch, LinearLayout contentView, Switch instantSharingSwitch, CheckBox keepPairingCb, Button okBtn, RadioButton firstPolicyOption, RadioButton secondPolicyOption) {
        this.root = root;
        this.startPolicyGroup = startPolicyGroup;
        this.bleServiceSwitch = bleServiceSwitch;
        this.connectionConfirmSwitch = connectionConfirmSwitch;
        this.contentView = contentView;
        this.instantSharingSwitch = instantSharingSwitch;
        this.keepPairingCb = keepPairingCb;
        this.okBtn = okBtn;
        this.firstPolicyOption = firstPolicyOption;
        this.secondPolicyOption = secondPolicyOption;
    }

    public View getRoot() {
        return this.root;
    }
}
