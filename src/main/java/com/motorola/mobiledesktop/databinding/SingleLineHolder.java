package com.motorola.mobiledesktop.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of view_pc_device_list_item (a PC row with one line): root, icon and name.
 */
public final class SingleLineHolder {
    public final RelativeLayout root;
    public final ImageView deviceImg;
    public final TextView deviceName;

    public SingleLineHolder(RelativeLayout root, ImageView deviceImg, TextView deviceName) {
        this.root = root;
        this.deviceImg = deviceImg;
        this.deviceName = deviceName;
    }
}
