package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_vr_feature_list that VRFeatureListFragment uses; the fragment looks
 * each one up and passes it in.
 */
public final class FeatureListViews {
    public final ConstraintLayout root;
    public final ConstraintLayout dndLayout;
    public final Switch dndSwitch;
    public final RecyclerView featureRv;
    public final FrameLayout stopActivitiesLy;

    public FeatureListViews(ConstraintLayout root, ConstraintLayout dndLayout, Switch dndSwitch, RecyclerView featureRv, FrameLayout stopActivitiesLy) {
        this.root = root;
        this.dndLayout = dndLayout;
        this.dndSwitch = dndSwitch;
        this.featureRv = featureRv;
        this.stopActivitiesLy = stopActivitiesLy;
    }
}
