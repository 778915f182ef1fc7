package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_edu_guide; EduGuideFragment.java looks each one up and passes it in.
 */
public final class FragmentEduGuideBinding {
    public final LinearLayout root;
    public final TextView textView;
    public final LottieAnimationView eduLav;

    public FragmentEduGuideBinding(LinearLayout root, TextView textView, LottieAnimationView eduLav) {
        this.root = root;
        this.textView = textView;
        this.eduLav = eduLav;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
