package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of fragment_ai_file__image_child_linear_item (the linear search-result row);
 * FileSearchAdapter looks each one up and passes it in, ColorViewHolder keeps it.
 */
public final class FileSearchLinearBinding {
    public final LinearLayout root;
    public final TextView debugFileSourceTv;
    public final TextView desTv;
    public final ImageView iconIv;
    public final ImageView playIcon;
    public final ImageView selectCb;
    public final RelativeLayout threeDotsRl;
    public final TextView titleTv;

    public FileSearchLinearBinding(LinearLayout root, TextView debugFileSourceTv, TextView desTv, ImageView iconIv,
                                   ImageView playIcon, ImageView selectCb, RelativeLayout threeDotsRl, TextView titleTv) {
        this.root = root;
        this.debugFileSourceTv = debugFileSourceTv;
        this.desTv = desTv;
        this.iconIv = iconIv;
        this.playIcon = playIcon;
        this.selectCb = selectCb;
        this.threeDotsRl = threeDotsRl;
        this.titleTv = titleTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
