package com.motorola.mobiledesktop.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of PcAndDisplayFeatureActivity's mainView: the display card and the PC card
 * with their texts.
 */
public final class PcAndDisplayMainViewBinding {
    public final NestedScrollView rootView;
    public final CardView displayCv;
    public final TextView displayDesTv;
    public final TextView displayGuideTv;
    public final ImageView displayIv;
    public final TextView displayTitleTv;
    public final CardView pcCv;
    public final TextView pcGuideTv;

    public PcAndDisplayMainViewBinding(NestedScrollView rootView, CardView displayCv, TextView displayDesTv,
            TextView displayGuideTv, ImageView displayIv, TextView displayTitleTv, CardView pcCv, TextView pcGuideTv) {
        this.rootView = rootView;
        this.displayCv = displayCv;
        this.displayDesTv = displayDesTv;
        this.displayGuideTv = displayGuideTv;
        this.displayIv = displayIv;
        this.displayTitleTv = displayTitleTv;
        this.pcCv = pcCv;
        this.pcGuideTv = pcGuideTv;
    }
}
