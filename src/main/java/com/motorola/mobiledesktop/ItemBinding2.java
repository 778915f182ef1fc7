package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding shared by the two file-transfer progress rows of MultiTypeListAdapter. Fields are
 * untyped and hold the views in constructor order; readers cast them to the view the row's layout
 * has in that slot. Progress row (ProgressingAdapter): cancel card, device name, file name, icon,
 * status text, progress ring, state card, state icon. Send row (LinearViewHolder): cancelled text,
 * device name, failed text, file name, sending-status block, icon, receive status, progress ring.
 */
public final class ItemBinding2 {
    public final Object root;
    public final Object progressCard;
    public final Object deviceNameTv;
    public final Object fileNameTv;
    public final Object icon;
    public final Object statusText;
    public final Object progressView;
    public final Object stateCard;
    public final Object stateIcon;

    public ItemBinding2(LinearLayout root, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8) {
        this.root = root;
        this.progressCard = view1;
        this.deviceNameTv = view2;
        this.fileNameTv = view3;
        this.icon = view4;
        this.statusText = view5;
        this.progressView = view6;
        this.stateCard = view7;
        this.stateIcon = view8;
    }
}
