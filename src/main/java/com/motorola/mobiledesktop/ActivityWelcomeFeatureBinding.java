package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.motorola.mobiledesktop.R;

/**
 * Holds the views of activity_welcome_feature. The root must be a LinearLayout.
 */
public final class ActivityWelcomeFeatureBinding {
    public final LinearLayout backCv;
    public final ImageView backgroundIv;
    public final RelativeLayout changeRl;
    public final LinearLayout contentLl;
    public final NestedScrollView contentNsv;
    public final LinearLayout deviceIndicatorLl;
    public final LinearLayout getStartBtn;
    public final Button modePhoneBtn;
    public final Button modeTabletBtn;
    public final CardView nextCv;
    public final ImageView nextIv;
    public final LinearLayout skipLl;
    public final TextView titleTv;
    public final ViewPager2 viewPager;
    public final LinearLayout welcomeLayout;
    public final RelativeLayout welcomeLl;
    public final LinearLayout root;

    public ActivityWelcomeFeatureBinding(LinearLayout rootView, LinearLayout backCv, ImageView backgroundIv, RelativeLayout changeRl, LinearLayout contentLl, NestedScrollView contentNsv, LinearLayout deviceIndicatorLl, LinearLayout getStartBtn, Button modePhoneBtn, Button modeTabletBtn, CardView nextCv, ImageView nextIv, LinearLayout skipLl, TextView titleTv, ViewPager2 viewPager, LinearLayout welcomeLayout, RelativeLayout welcomeLl) {
        this.root = rootView;
        this.backCv = backCv;
        this.backgroundIv = backgroundIv;
        this.changeRl = changeRl;
        this.contentLl = contentLl;
        this.contentNsv = contentNsv;
        this.deviceIndicatorLl = deviceIndicatorLl;
        this.getStartBtn = getStartBtn;
        this.modePhoneBtn = modePhoneBtn;
        this.modeTabletBtn = modeTabletBtn;
        this.nextCv = nextCv;
        this.nextIv = nextIv;
        this.skipLl = skipLl;
        this.titleTv = titleTv;
        this.viewPager = viewPager;
        this.welcomeLayout = welcomeLayout;
        this.welcomeLl = welcomeLl;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static ActivityWelcomeFeatureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityWelcomeFeatureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_welcome_feature, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static ActivityWelcomeFeatureBinding bind(View view) {
        int i;
        i = R.id.backCv;
        LinearLayout backCv = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (backCv != null) {
            i = R.id.backgroundIv;
            ImageView backgroundIv = (ImageView) ViewBindings.findChildViewById(view, i);
            if (backgroundIv != null) {
                i = R.id.changeRl;
                RelativeLayout changeRl = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                if (changeRl != null) {
                    i = R.id.contentLl;
                    LinearLayout contentLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (contentLl != null) {
                        i = R.id.contentNsv;
                        NestedScrollView contentNsv = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                        if (contentNsv != null) {
                            i = R.id.deviceIndicatorLl;
                            LinearLayout deviceIndicatorLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (deviceIndicatorLl != null) {
                                i = R.id.get_start_btn;
                                LinearLayout getStartBtn = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (getStartBtn != null) {
                                    i = R.id.mode_phone_btn;
                                    Button modePhoneBtn = (Button) ViewBindings.findChildViewById(view, i);
                                    if (modePhoneBtn != null) {
                                        i = R.id.mode_tablet_btn;
                                        Button modeTabletBtn = (Button) ViewBindings.findChildViewById(view, i);
                                        if (modeTabletBtn != null) {
                                            i = R.id.nextCv;
                                            CardView nextCv = (CardView) ViewBindings.findChildViewById(view, i);
                                            if (nextCv != null) {
                                                i = R.id.nextIv;
                                                ImageView nextIv = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (nextIv != null) {
                                                    i = R.id.skipLl;
                                                    LinearLayout skipLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                    if (skipLl != null) {
                                                        i = R.id.titleTv;
                                                        TextView titleTv = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (titleTv != null) {
                                                            i = R.id.viewPager;
                                                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, i);
                                                            if (viewPager != null) {
                                                                i = R.id.welcomeLayout;
                                                                LinearLayout welcomeLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                if (welcomeLayout != null) {
                                                                    i = R.id.welcomeLl;
                                                                    RelativeLayout welcomeLl = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (welcomeLl != null) {
                                                                        return new ActivityWelcomeFeatureBinding((LinearLayout) view, backCv, backgroundIv, changeRl, contentLl, contentNsv, deviceIndicatorLl, getStartBtn, modePhoneBtn, modeTabletBtn, nextCv, nextIv, skipLl, titleTv, viewPager, welcomeLayout, welcomeLl);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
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
