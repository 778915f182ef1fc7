package com.motorola.mobiledesktop.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of view_pc_device_list_item_two_lines (a connecting or connected PC row): root,
 * cancel button, icon, name and the status tip.
 */
public final class TwoLineHolder {
    public final RelativeLayout root;
    public final LinearLayout cancelBtn;
    public final ImageView deviceImg;
    public final TextView deviceName;
    public final TextView tipTv;

    public TwoLineHolder(RelativeLayout root, LinearLayout cancelBtn, ImageView deviceImg, TextView deviceName,
            TextView tipTv) {
        this.root = root;
        this.cancelBtn = cancelBtn;
        this.deviceImg = deviceImg;
        this.deviceName = deviceName;
        this.tipTv = tipTv;
    }
}
