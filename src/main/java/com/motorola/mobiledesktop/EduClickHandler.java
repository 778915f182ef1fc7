package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.vr.ui.VRFeatureEduFragment;

/**
 * VRFeatureEduFragment's button clicks: kind 0 is the back button, any other kind the continue
 * button.
 */
public final class EduClickHandler implements View.OnClickListener {
    public final int kind;
    public final VRFeatureEduFragment fragment;

    public EduClickHandler(VRFeatureEduFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VRFeatureEduFragment.onBackClick(this.fragment, view);
                return;
            default:
                VRFeatureEduFragment.onContinueClick(this.fragment, view);
                return;
        }
    }
}
