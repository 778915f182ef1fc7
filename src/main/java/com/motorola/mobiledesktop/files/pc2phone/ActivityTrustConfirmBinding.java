package com.motorola.mobiledesktop.files.pc2phone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_trust_confirm (the "receive files from PC?" sheet), looked up by
 * FileConnectionConfirmActivity.onCreate: closeFl is the area around the sheet, contentView the
 * sheet, fileNameTv the file count text, iconIv the file type icon, pcNameTv the sender line, and
 * no/yes the two answers.
 */
public final class ActivityTrustConfirmBinding {
    public final FrameLayout rootView;
    public final FrameLayout closeFl;
    public final LinearLayout contentView;
    public final TextView fileNameTv;
    public final ImageView iconIv;
    public final TextView no;
    public final TextView pcNameTv;
    public final TextView yes;

    public ActivityTrustConfirmBinding(FrameLayout rootView, FrameLayout closeFl, LinearLayout contentView,
            TextView fileNameTv, ImageView iconIv, TextView no, TextView pcNameTv, TextView yes) {
        this.rootView = rootView;
        this.closeFl = closeFl;
        this.contentView = contentView;
        this.fileNameTv = fileNameTv;
        this.iconIv = iconIv;
        this.no = no;
        this.pcNameTv = pcNameTv;
        this.yes = yes;
    }

    public View getRoot() {
        return this.rootView;
    }
}
