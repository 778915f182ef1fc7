package com.motorola.mobiledesktop;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of item_pc_panel_settings that PcPanelSettingsAdapter looks up itself (iconCv is
 * checked for but not kept). The root must be a RelativeLayout.
 */
public final class PcPanelSettingsItemBinding {
    public final RelativeLayout rootView;
    public final TextView desTv;
    public final ImageView iconIv;
    public final CheckBox selectStateCb;
    public final TextView titleTv;

    public PcPanelSettingsItemBinding(RelativeLayout rootView, TextView desTv, ImageView iconIv, CheckBox selectStateCb, TextView titleTv) {
        this.rootView = rootView;
        this.desTv = desTv;
        this.iconIv = iconIv;
        this.selectStateCb = selectStateCb;
        this.titleTv = titleTv;
    }
}
