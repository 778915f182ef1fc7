package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of view_file_transfer_image; FileTransferImageView.java builds it after looking up every view
 * (the view itself is the root, so the binding holds only its children).
 */
public final class FileTransferImageBinding {
    public final ConstraintLayout bottomCl;
    public final ImageView bottomIv;
    public final LinearLayout bottomLl;
    public final View horizontalDivisionLine;
    public final ImageView imageBottomIv;
    public final ImageView imageLeftIv;
    public final ImageView imageTopIv;
    public final ConstraintLayout leftCl;
    public final ImageView leftIv;
    public final LinearLayout leftLl;
    public final LinearLayout rightLl;
    public final ConstraintLayout topCl;
    public final ImageView topIv;
    public final LinearLayout topLl;
    public final View verticalDivisionLine;

    public FileTransferImageBinding(ConstraintLayout bottomCl, ImageView bottomIv, LinearLayout bottomLl, View horizontalDivisionLine, ImageView imageBottomIv, ImageView imageLeftIv, ImageView imageTopIv, ConstraintLayout leftCl, ImageView leftIv, LinearLayout leftLl, LinearLayout rightLl, ConstraintLayout topCl, ImageView topIv, LinearLayout topLl, View verticalDivisionLine) {
        this.bottomCl = bottomCl;
        this.bottomIv = bottomIv;
        this.bottomLl = bottomLl;
        this.horizontalDivisionLine = horizontalDivisionLine;
        this.imageBottomIv = imageBottomIv;
        this.imageLeftIv = imageLeftIv;
        this.imageTopIv = imageTopIv;
        this.leftCl = leftCl;
        this.leftIv = leftIv;
        this.leftLl = leftLl;
        this.rightLl = rightLl;
        this.topCl = topCl;
        this.topIv = topIv;
        this.topLl = topLl;
        this.verticalDivisionLine = verticalDivisionLine;
    }

}
