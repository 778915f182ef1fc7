package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds the views of fragment_edu_tv; EduTvFragment.java looks each one up and passes it in.
 */
public final class FragmentEduTvBinding {
    public final FrameLayout root;
    public final TextView eduTv;

    public FragmentEduTvBinding(FrameLayout root, TextView eduTv) {
        this.root = root;
        this.eduTv = eduTv;
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
