package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of fragment_nearby_displays_onboarding; NearbyDisplaysOnBoardingFragment.java builds it after looking up every view.
 */
public final class FragmentNearbyDisplaysOnboardingBinding {
    public final LinearLayout root;
    public final LinearLayout actionLayout;
    public final ImageView back;
    public final LinearLayout indicator;
    public final ImageView next;
    public final LinearLayout skipLl;
    public final ViewPager2 viewPager;

    public FragmentNearbyDisplaysOnboardingBinding(LinearLayout root, LinearLayout actionLayout, ImageView back, LinearLayout indicator, ImageView next, LinearLayout skipLl, ViewPager2 viewPager) {
        this.root = root;
        this.actionLayout = actionLayout;
        this.back = back;
        this.indicator = indicator;
        this.next = next;
        this.skipLl = skipLl;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static FragmentNearbyDisplaysOnboardingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentNearbyDisplaysOnboardingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_nearby_displays_onboarding, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentNearbyDisplaysOnboardingBinding bind(View view) {
        int i;
        i = R.id.actionLayout;
        LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (actionLayout != null) {
            i = R.id.back;
            ImageView back = (ImageView) ViewBindings.findChildViewById(view, i);
            if (back != null) {
                i = R.id.indicator;
                LinearLayout indicator = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (indicator != null) {
                    i = R.id.next;
                    ImageView next = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (next != null) {
                        i = R.id.skipLl;
                        LinearLayout skipLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (skipLl != null) {
                            i = R.id.viewPager;
                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, i);
                            if (viewPager != null) {
                                return new FragmentNearbyDisplaysOnboardingBinding((LinearLayout) view, actionLayout, back, indicator, next, skipLl, viewPager);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
