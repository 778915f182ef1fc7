package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of sharehub_files_ui_grid_item; SharehubFilesAdapter.onCreateViewHolder looks each
 * one up and passes it in (thumbnail is the view with id iconIv).
 */
public final class SharehubFilesUiGridItemBinding {
    public final ConstraintLayout root;
    public final ImageView thumbnail;
    public final ImageView livePhotoIcon;
    public final RelativeLayout mediaRl;
    public final LinearLayout otherFileRelative;
    public final ImageView otherIconIv;
    public final TextView otherTitleTv;
    public final ImageView playIcon;
    public final ImageView selectCb;
    public final RelativeLayout selectRl;
    public final ImageView topGrayBg;

    public SharehubFilesUiGridItemBinding(ConstraintLayout root, ImageView thumbnail, ImageView livePhotoIcon,
            RelativeLayout mediaRl, LinearLayout otherFileRelative, ImageView otherIconIv, TextView otherTitleTv,
            ImageView playIcon, ImageView selectCb, RelativeLayout selectRl, ImageView topGrayBg) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.livePhotoIcon = livePhotoIcon;
        this.mediaRl = mediaRl;
        this.otherFileRelative = otherFileRelative;
        this.otherIconIv = otherIconIv;
        this.otherTitleTv = otherTitleTv;
        this.playIcon = playIcon;
        this.selectCb = selectCb;
        this.selectRl = selectRl;
        this.topGrayBg = topGrayBg;
    }

    public View getRoot() {
        return this.root;
    }
}
