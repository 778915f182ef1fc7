package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_drag_drop_edu; DragDropEduFragment.java looks each one up and passes it in.
 */
public final class FragmentDragDropEduBinding {
    public final LinearLayout root;
    public final TextView descTv;
    public final TextView titleView;
    public final LottieAnimationView eduLav;

    public FragmentDragDropEduBinding(LinearLayout root, TextView descTv, TextView titleView, LottieAnimationView eduLav) {
        this.root = root;
        this.descTv = descTv;
        this.titleView = titleView;
        this.eduLav = eduLav;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
