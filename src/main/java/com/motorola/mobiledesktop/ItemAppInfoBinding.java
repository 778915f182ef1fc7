package com.motorola.mobiledesktop;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of item_app_info; ManagePcNotificationAdapter builds it after looking up every view.
 */
public final class ItemAppInfoBinding {
    public final RelativeLayout root;
    public final ImageView icon;
    public final TextView name;
    public final CheckBox stateCb;

    public ItemAppInfoBinding(RelativeLayout root, ImageView icon, TextView name, CheckBox stateCb) {
        this.root = root;
        this.icon = icon;
        this.name = name;
        this.stateCb = stateCb;
    }
}
