package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of layout_pc_panel that PcPanelService looks up when it shows the panel: the
 * feature list (itemRv) and the settings icon. The root must be a RelativeLayout.
 */
public final class PcPanelBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final ImageView settingIv;

    public PcPanelBinding(RelativeLayout root, RecyclerView recyclerView, ImageView settingIv) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.settingIv = settingIv;
    }
}
