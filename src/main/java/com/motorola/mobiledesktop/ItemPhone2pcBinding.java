package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds the views of item_phone2pc; Phone2PcFilesTransferAdapter looks each one up and passes it in.
 */
public final class ItemPhone2pcBinding {
    public final FrameLayout root;
    public final TextView brandNameTv;
    public final CardView cancelCv;
    public final TextView deviceName;
    public final LinearLayout deviceNameAndBrandLl;
    public final CardView failureCv;
    public final ImageView iconIv;
    public final TextView prepareTv;
    public final LinearLayout rootLl;
    public final CardView sendCv;
    public final ImageView sendSendingIv;
    public final ImageView sendWaitingIv;
    public final TextView sendingTv;
    public final TextView singleDeviceNameTv;
    public final CardView successCv;

    public ItemPhone2pcBinding(FrameLayout root, TextView brandNameTv, CardView cancelCv, TextView deviceName, LinearLayout deviceNameAndBrandLl, CardView failureCv, ImageView iconIv, TextView prepareTv, LinearLayout rootLl, CardView sendCv, ImageView sendSendingIv, ImageView sendWaitingIv, TextView sendingTv, TextView singleDeviceNameTv, CardView successCv) {
        this.root = root;
        this.brandNameTv = brandNameTv;
        this.cancelCv = cancelCv;
        this.deviceName = deviceName;
        this.deviceNameAndBrandLl = deviceNameAndBrandLl;
        this.failureCv = failureCv;
        this.iconIv = iconIv;
        this.prepareTv = prepareTv;
        this.rootLl = rootLl;
        this.sendCv = sendCv;
        this.sendSendingIv = sendSendingIv;
        this.sendWaitingIv = sendWaitingIv;
        this.sendingTv = sendingTv;
        this.singleDeviceNameTv = singleDeviceNameTv;
        this.successCv = successCv;
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
