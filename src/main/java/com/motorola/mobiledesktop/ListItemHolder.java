/*
 * Keeps the icon, badge, title and subtitle views of one list row in final fields.
 */
package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemHolder {

    public final ImageView icon;
    public final ImageView badge;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Arguments map in order: first image to icon, second to badge, first text to title, second to
     * subtitle.
     */
    public ListItemHolder(ImageView imageView, ImageView imageView2,
        TextView textView, TextView textView2, ConstraintLayout constraintLayout) {
        this.icon = imageView;
        this.badge = imageView2;
        this.title = textView;
        this.subtitle = textView2;
    }
}
