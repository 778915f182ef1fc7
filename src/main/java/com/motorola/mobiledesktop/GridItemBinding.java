package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of fragment_ai_file__image_child_grid_item (looked up by FileSearchAdapter).
 * The root must be a ConstraintLayout.
 */
public final class GridItemBinding {
    public final ConstraintLayout root;
    public final ImageView aiLoadingAnimationTopIv;
    public final TextView debugFileSourceTv;
    public final ImageView iconIv;
    public final RelativeLayout liveSearchAnimationLl;
    public final RelativeLayout mediaFileRelative;
    public final LinearLayout otherFileRelative;
    public final ImageView otherIconIv;
    public final TextView otherTitleTv;
    public final ImageView playIcon;
    public final ImageView selectCb;
    public final TextView titleTv;
    public final ImageView topGrayBg;

    public GridItemBinding(ConstraintLayout root, ImageView aiLoadingAnimationTopIv, TextView debugFileSourceTv,
            ImageView iconIv, RelativeLayout liveSearchAnimationLl, RelativeLayout mediaFileRelative,
            LinearLayout otherFileRelative, ImageView otherIconIv, TextView otherTitleTv, ImageView playIcon,
            ImageView selectCb, TextView titleTv, ImageView topGrayBg) {
        this.root = root;
        this.aiLoadingAnimationTopIv = aiLoadingAnimationTopIv;
        this.debugFileSourceTv = debugFileSourceTv;
        this.iconIv = iconIv;
        this.liveSearchAnimationLl = liveSearchAnimationLl;
        this.mediaFileRelative = mediaFileRelative;
        this.otherFileRelative = otherFileRelative;
        this.otherIconIv = otherIconIv;
        this.otherTitleTv = otherTitleTv;
        this.playIcon = playIcon;
        this.selectCb = selectCb;
        this.titleTv = titleTv;
        this.topGrayBg = topGrayBg;
    }

    public View getRoot() {
        return this.root;
    }
}
