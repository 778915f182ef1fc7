/*
 * Holds the container, icon and title views of one list item so they are looked up once and
 * reused.
 */
package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder16 {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView title;

    public ItemViewHolder16(ImageView view, LinearLayout linearLayout, TextView textView) {
        this.container = linearLayout;
        this.icon = view;
        this.title = textView;
    }
}
