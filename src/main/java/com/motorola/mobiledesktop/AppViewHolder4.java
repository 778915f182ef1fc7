/*
 * Caches the icon and title views of one app list row; the constructor takes a LinearLayout but
 * does not store it.
 */
package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AppViewHolder4 {
    public final ImageView iconView;
    public final TextView titleView;

    public AppViewHolder4(ImageView imageView, LinearLayout linearLayout, TextView textView) {
        this.titleView = textView;
        this.iconView = imageView;
    }
}
