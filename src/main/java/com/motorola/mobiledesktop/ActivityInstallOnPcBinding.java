package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of activity_install_on_pc; InstallOnPcActivity.java looks each one up and passes it in.
 */
public final class ActivityInstallOnPcBinding {
    public final LinearLayout root;
    public final ConstraintLayout buttonsLayout;
    public final TextView cancelTv;
    public final TextView descTv;
    public final TextView installOnPcDesTv;
    public final TextView linkTitleTv;
    public final TextView linkTv;
    public final NestedScrollView nestedScroll;
    public final TextView scanQRCodeTv;
    public final LinearLayout sendLinkBtn;
    public final TextView storeNameTv;
    public final TextView supportTabletTv;

    public ActivityInstallOnPcBinding(LinearLayout root, ConstraintLayout buttonsLayout, TextView cancelTv, TextView descTv, TextView installOnPcDesTv, TextView linkTitleTv, TextView linkTv, NestedScrollView nestedScroll, TextView scanQRCodeTv, LinearLayout sendLinkBtn, TextView storeNameTv, TextView supportTabletTv) {
        this.root = root;
        this.buttonsLayout = buttonsLayout;
        this.cancelTv = cancelTv;
        this.descTv = descTv;
        this.installOnPcDesTv = installOnPcDesTv;
        this.linkTitleTv = linkTitleTv;
        this.linkTv = linkTv;
        this.nestedScroll = nestedScroll;
        this.scanQRCodeTv = scanQRCodeTv;
        this.sendLinkBtn = sendLinkBtn;
        this.storeNameTv = storeNameTv;
        this.supportTabletTv = supportTabletTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
