package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of item_pc_panel that PcPanelAdapter looks up itself. The root must be a
 * ConstraintLayout.
 */
public final class PcPanelItemBinding {
    public final ConstraintLayout rootView;
    public final CardView backgroundCv;
    public final TextView nameTv;
    public final ImageView picIv;

    public PcPanelItemBinding(ConstraintLayout rootView, CardView backgroundCv, TextView nameTv, ImageView picIv) {
        this.rootView = rootView;
        this.backgroundCv = backgroundCv;
        this.nameTv = nameTv;
        this.picIv = picIv;
    }
}
