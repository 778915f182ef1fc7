package com.motorola.mobiledesktop.desktop.display.wireless;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A row of DeviceListAdapter (view_device_list_two_line_item): the row itself, its cancel and
 * forget buttons, the device icon, name and status line.
 */
public final class DeviceViewHolder {
    public final RelativeLayout root;
    public final ImageButton cancelBtn;
    public final ImageButton delImg;
    public final ImageView deviceImg;
    public final TextView deviceName;
    public final TextView deviceStatus;

    public DeviceViewHolder(RelativeLayout root, ImageButton cancelBtn, ImageButton delImg, ImageView deviceImg,
            TextView deviceName, TextView deviceStatus) {
        this.root = root;
        this.cancelBtn = cancelBtn;
        this.delImg = delImg;
        this.deviceImg = deviceImg;
        this.deviceName = deviceName;
        this.deviceStatus = deviceStatus;
    }
}
