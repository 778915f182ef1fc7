/*
 * Holds the title, subtitle and icon views of one list item. The root layout is passed in but not
 * stored.
 */
package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViews {
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView titleView;

    public ItemViews(FrameLayout rootView, TextView titleView, TextView subtitleView, ImageView iconView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }
}
