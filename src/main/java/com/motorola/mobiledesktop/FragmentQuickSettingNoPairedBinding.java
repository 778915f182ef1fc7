package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_quick_setting_no_paired; QuickSettingNoPairedFragment.java builds it after looking up every view.
 */
public final class FragmentQuickSettingNoPairedBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final ViewPager2 descVp;
    public final Button goPairedBtn;
    public final TextView noPairDesc;
    public final LottieAnimationView noPairImg;
    public final TextView title;
    public final LinearLayout viewGroup;

    public FragmentQuickSettingNoPairedBinding(LinearLayout rootView, ImageView back, ViewPager2 descVp, Button goPairedBtn, TextView noPairDesc, LottieAnimationView noPairImg, TextView title, LinearLayout viewGroup) {
        this.rootView = rootView;
        this.back = back;
        this.descVp = descVp;
        this.goPairedBtn = goPairedBtn;
        this.noPairDesc = noPairDesc;
        this.noPairImg = noPairImg;
        this.title = title;
        this.viewGroup = viewGroup;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentQuickSettingNoPairedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentQuickSettingNoPairedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_quick_setting_no_paired, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentQuickSettingNoPairedBinding bind(View view) {
        int i;
        i = R.id.back;
        ImageView back = (ImageView) ViewBindings.findChildViewById(view, i);
        if (back != null) {
            i = R.id.desc_vp;
            ViewPager2 descVp = (ViewPager2) ViewBindings.findChildViewById(view, i);
            if (descVp != null) {
                i = R.id.go_paired_btn;
                Button goPairedBtn = (Button) ViewBindings.findChildViewById(view, i);
                if (goPairedBtn != null) {
                    i = R.id.no_pair_desc;
                    TextView noPairDesc = (TextView) ViewBindings.findChildViewById(view, i);
                    if (noPairDesc != null) {
                        i = R.id.no_pair_img;
                        LottieAnimationView noPairImg = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                        if (noPairImg != null) {
                            i = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                            if (title != null) {
                                i = R.id.viewGroup;
                                LinearLayout viewGroup = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (viewGroup != null) {
                                    return new FragmentQuickSettingNoPairedBinding((LinearLayout) view, back, descVp, goPairedBtn, noPairDesc, noPairImg, title, viewGroup);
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
