package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the views of the keep-pairing style screen (activity_lec_demo) that LecDemoActivity looks
 * up; the root is a LinearLayout.
 */
public final class KeepPairingBinding {
    private final LinearLayout rootView;
    public final View closeIv;
    public final View connectingIv;
    public final View contentLayout;
    public final View iconIv;
    public final View nextBtn;
    public final View progressLayout;
    public final View title;
    public final View updatedTutorialDescTv;
    public final View updatedTutorialTitleTv;

    public KeepPairingBinding(LinearLayout rootView, View closeIv, View connectingIv, View contentLayout, View iconIv,
            View nextBtn, View progressLayout, View title, View updatedTutorialDescTv, View updatedTutorialTitleTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.connectingIv = connectingIv;
        this.contentLayout = contentLayout;
        this.iconIv = iconIv;
        this.nextBtn = nextBtn;
        this.progressLayout = progressLayout;
        this.title = title;
        this.updatedTutorialDescTv = updatedTutorialDescTv;
        this.updatedTutorialTitleTv = updatedTutorialTitleTv;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
