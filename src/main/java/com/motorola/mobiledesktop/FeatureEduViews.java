package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_vr_feature_edu that VRFeatureEduFragment uses; the fragment looks
 * each one up and passes it in.
 */
public final class FeatureEduViews {
    public final ConstraintLayout root;
    public final ImageView back;
    public final TextView continueBtn;
    public final FrameLayout continueLayout;
    public final LottieAnimationView eduImg;
    public final TextView subtitle;
    public final TextView summary;
    public final TextView title;

    public FeatureEduViews(ConstraintLayout root, ImageView back, TextView continueBtn, FrameLayout continueLayout, LottieAnimationView eduImg, TextView subtitle, TextView summary, TextView title) {
        this.root = root;
        this.back = back;
        this.continueBtn = continueBtn;
        this.continueLayout = continueLayout;
        this.eduImg = eduImg;
        this.subtitle = subtitle;
        this.summary = summary;
        this.title = title;
    }
}
