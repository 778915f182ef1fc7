package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_quick_setting_edu; QuickSettingEduFragment.java builds it after looking up every view.
 */
public final class QuickSettingEduBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final ViewPager2 descVp;
    public final TextView eduContinueBtn;
    public final TextView eduDesc;
    public final LottieAnimationView eduImg;
    public final LinearLayout featureEduContainer;
    public final ConstraintLayout mainLayout;
    public final TextView title;
    public final LinearLayout viewGroup;

    public QuickSettingEduBinding(LinearLayout rootView, ImageView back, ViewPager2 descVp, TextView eduContinueBtn, TextView eduDesc, LottieAnimationView eduImg, LinearLayout featureEduContainer, ConstraintLayout mainLayout, TextView title, LinearLayout viewGroup) {
        this.rootView = rootView;
        this.back = back;
        this.descVp = descVp;
        this.eduContinueBtn = eduContinueBtn;
        this.eduDesc = eduDesc;
        this.eduImg = eduImg;
        this.featureEduContainer = featureEduContainer;
        this.mainLayout = mainLayout;
        this.title = title;
        this.viewGroup = viewGroup;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static QuickSettingEduBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static QuickSettingEduBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_quick_setting_edu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static QuickSettingEduBinding bind(View view) {
        int i;
        i = R.id.back;
        ImageView back = (ImageView) ViewBindings.findChildViewById(view, i);
        if (back != null) {
            i = R.id.desc_vp;
            ViewPager2 descVp = (ViewPager2) ViewBindings.findChildViewById(view, i);
            if (descVp != null) {
                i = R.id.eduContinueBtn;
                TextView eduContinueBtn = (TextView) ViewBindings.findChildViewById(view, i);
                if (eduContinueBtn != null) {
                    i = R.id.edu_desc;
                    TextView eduDesc = (TextView) ViewBindings.findChildViewById(view, i);
                    if (eduDesc != null) {
                        i = R.id.edu_img;
                        LottieAnimationView eduImg = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                        if (eduImg != null) {
                            i = R.id.feature_edu_container;
                            LinearLayout featureEduContainer = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (featureEduContainer != null) {
                                i = R.id.mainLayout;
                                ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (mainLayout != null) {
                                    i = R.id.title;
                                    TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (title != null) {
                                        i = R.id.viewGroup;
                                        LinearLayout viewGroup = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (viewGroup != null) {
                                            return new QuickSettingEduBinding((LinearLayout) view, back, descVp, eduContinueBtn, eduDesc, eduImg, featureEduContainer, mainLayout, title, viewGroup);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
