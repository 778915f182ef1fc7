package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_welcome; WelcomeFragment.java builds it after looking up every view.
 */
public final class FragmentWelcomeBinding {
    public final ScrollView root;
    public final TextView welcomeDescTv;
    public final LottieAnimationView welcomeLav;
    public final TextView welcomeTitleTv;

    public FragmentWelcomeBinding(ScrollView root, TextView welcomeDescTv, LottieAnimationView welcomeLav, TextView welcomeTitleTv) {
        this.root = root;
        this.welcomeDescTv = welcomeDescTv;
        this.welcomeLav = welcomeLav;
        this.welcomeTitleTv = welcomeTitleTv;
    }

    public ScrollView getRoot() {
        return this.root;
    }

    public static FragmentWelcomeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentWelcomeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_welcome, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentWelcomeBinding bind(View view) {
        int i;
        i = R.id.welcome_desc_tv;
        TextView welcomeDescTv = (TextView) ViewBindings.findChildViewById(view, i);
        if (welcomeDescTv != null) {
            i = R.id.welcome_lav;
            LottieAnimationView welcomeLav = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
            if (welcomeLav != null) {
                i = R.id.welcome_title_tv;
                TextView welcomeTitleTv = (TextView) ViewBindings.findChildViewById(view, i);
                if (welcomeTitleTv != null) {
                    return new FragmentWelcomeBinding((ScrollView) view, welcomeDescTv, welcomeLav, welcomeTitleTv);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
