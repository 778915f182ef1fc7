package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of activity_edu; TTTEduActivity.java builds it after looking up every view.
 */
public final class ModeChooserScreenBinding {
    public final LinearLayout root;
    public final LinearLayout backCv;
    public final LinearLayout deviceIndicatorLl;
    public final CardView nextCv;
    public final ImageView nextIv;
    public final LinearLayout skipLl;
    public final ViewPager2 viewPager;

    public ModeChooserScreenBinding(LinearLayout root, LinearLayout backCv, LinearLayout deviceIndicatorLl, CardView nextCv, ImageView nextIv, LinearLayout skipLl, ViewPager2 viewPager) {
        this.root = root;
        this.backCv = backCv;
        this.deviceIndicatorLl = deviceIndicatorLl;
        this.nextCv = nextCv;
        this.nextIv = nextIv;
        this.skipLl = skipLl;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static ModeChooserScreenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ModeChooserScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_edu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static ModeChooserScreenBinding bind(View view) {
        int i;
        i = R.id.backCv;
        LinearLayout backCv = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (backCv != null) {
            i = R.id.deviceIndicatorLl;
            LinearLayout deviceIndicatorLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (deviceIndicatorLl != null) {
                i = R.id.nextCv;
                CardView nextCv = (CardView) ViewBindings.findChildViewById(view, i);
                if (nextCv != null) {
                    i = R.id.nextIv;
                    ImageView nextIv = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (nextIv != null) {
                        i = R.id.skipLl;
                        LinearLayout skipLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (skipLl != null) {
                            i = R.id.viewPager;
                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, i);
                            if (viewPager != null) {
                                return new ModeChooserScreenBinding((LinearLayout) view, backCv, deviceIndicatorLl, nextCv, nextIv, skipLl, viewPager);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
