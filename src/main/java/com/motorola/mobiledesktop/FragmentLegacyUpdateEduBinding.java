package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_legacy_update_edu; LegacyUpdateEduFragment.java looks each one up and passes it in.
 */
public final class FragmentLegacyUpdateEduBinding {
    public final LinearLayout root;
    public final TextView text;
    public final TextView title;
    public final LottieAnimationView eduLav;

    public FragmentLegacyUpdateEduBinding(LinearLayout root, TextView text, TextView title, LottieAnimationView eduLav) {
        this.root = root;
        this.text = text;
        this.title = title;
        this.eduLav = eduLav;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
