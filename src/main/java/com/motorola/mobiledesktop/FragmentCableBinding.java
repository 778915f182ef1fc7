package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of fragment_cable; CableFragment.java builds it after looking up every view.
 */
public final class FragmentCableBinding {
    public final LinearLayout root;
    public final NestedScrollView contentNsv;
    public final TextView descTv;
    public final ViewPager2 imageVp;
    public final NestedScrollView parentNsv;
    public final TextView stepTv;
    public final TextView troubleTv;
    public final LinearLayout viewGroup;

    public FragmentCableBinding(LinearLayout root, NestedScrollView contentNsv, TextView descTv, ViewPager2 imageVp, NestedScrollView parentNsv, TextView stepTv, TextView troubleTv, LinearLayout viewGroup) {
        this.root = root;
        this.contentNsv = contentNsv;
        this.descTv = descTv;
        this.imageVp = imageVp;
        this.parentNsv = parentNsv;
        this.stepTv = stepTv;
        this.troubleTv = troubleTv;
        this.viewGroup = viewGroup;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static FragmentCableBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentCableBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_cable, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentCableBinding bind(View view) {
        int i;
        i = R.id.contentNsv;
        NestedScrollView contentNsv = (NestedScrollView) ViewBindings.findChildViewById(view, i);
        if (contentNsv != null) {
            i = R.id.desc_tv;
            TextView descTv = (TextView) ViewBindings.findChildViewById(view, i);
            if (descTv != null) {
                i = R.id.image_vp;
                ViewPager2 imageVp = (ViewPager2) ViewBindings.findChildViewById(view, i);
                if (imageVp != null) {
                    i = R.id.parentNsv;
                    NestedScrollView parentNsv = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                    if (parentNsv != null) {
                        i = R.id.step_tv;
                        TextView stepTv = (TextView) ViewBindings.findChildViewById(view, i);
                        if (stepTv != null) {
                            i = R.id.troubleTv;
                            TextView troubleTv = (TextView) ViewBindings.findChildViewById(view, i);
                            if (troubleTv != null) {
                                i = R.id.viewGroup;
                                LinearLayout viewGroup = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (viewGroup != null) {
                                    return new FragmentCableBinding((LinearLayout) view, contentNsv, descTv, imageVp, parentNsv, stepTv, troubleTv, viewGroup);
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
