package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_file_received; FileReceivedActivity.java looks each one up and passes it in.
 */
public final class ActivityFileReceivedBinding {
    public final CoordinatorLayout root;
    public final FrameLayout closeFl;
    public final TextView fileCountTv;
    public final TextView fileNameOtherTv;
    public final TextView fileNameTv;
    public final ImageView iconIv;
    public final TextView openFolderTv;
    public final TextView pcNameTv;

    public ActivityFileReceivedBinding(CoordinatorLayout root, FrameLayout closeFl, TextView fileCountTv, TextView fileNameOtherTv, TextView fileNameTv, ImageView iconIv, TextView openFolderTv, TextView pcNameTv) {
        this.root = root;
        this.closeFl = closeFl;
        this.fileCountTv = fileCountTv;
        this.fileNameOtherTv = fileNameOtherTv;
        this.fileNameTv = fileNameTv;
        this.iconIv = iconIv;
        this.openFolderTv = openFolderTv;
        this.pcNameTv = pcNameTv;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
