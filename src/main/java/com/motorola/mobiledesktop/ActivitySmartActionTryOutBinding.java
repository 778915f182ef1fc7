package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of activity_smart_action_try_out, the pager screen SmartActionsTryOutActivity and
 * SmartActionsEduQTActivity share.
 */
public final class ActivitySmartActionTryOutBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final LinearLayout footerLayout;
    public final ImageView headerButton;
    public final LinearLayout headerLayout;
    public final LinearLayout indicatorLayout;
    public final ImageView nextButton;
    public final ViewPager2 viewPager;

    public ActivitySmartActionTryOutBinding(LinearLayout root, ImageView backButton, LinearLayout footerLayout, ImageView headerButton, LinearLayout headerLayout, LinearLayout indicatorLayout, ImageView nextButton, ViewPager2 viewPager) {
        this.root = root;
        this.backButton = backButton;
        this.footerLayout = footerLayout;
        this.headerButton = headerButton;
        this.headerLayout = headerLayout;
        this.indicatorLayout = indicatorLayout;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
    }

    public static ActivitySmartActionTryOutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_smart_action_try_out, null, false);
        int id = R.id.backButton;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.footerLayout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (footerLayout != null) {
                id = R.id.headerButton;
                ImageView headerButton = (ImageView) ViewBindings.findChildViewById(view, id);
                if (headerButton != null) {
                    id = R.id.headerLayout;
                    LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (headerLayout != null) {
                        id = R.id.indicatorLayout;
                        LinearLayout indicatorLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (indicatorLayout != null) {
                            id = R.id.nextButton;
                            ImageView nextButton = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (nextButton != null) {
                                id = R.id.viewPager;
                                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                if (viewPager != null) {
                                    return new ActivitySmartActionTryOutBinding((LinearLayout) view, backButton, footerLayout, headerButton, headerLayout, indicatorLayout, nextButton, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
