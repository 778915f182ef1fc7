package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of fragment_edu_img_guide; EduImgGuideFragment.java looks each one up and passes it in.
 */
public final class FragmentEduImgGuideBinding {
    public final ImageView eduIv;
    public final LinearLayout root;
    public final TextView eduDescTv;

    public FragmentEduImgGuideBinding(ImageView eduIv, LinearLayout root, TextView eduDescTv) {
        this.eduIv = eduIv;
        this.root = root;
        this.eduDescTv = eduDescTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
