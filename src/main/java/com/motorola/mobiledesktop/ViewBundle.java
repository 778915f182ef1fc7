/*
 * Groups the views of one item layout: a title, a subtitle, an action text view and a LinearLayout
 * container. All are final fields, set once from the constructor arguments.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewBundle {
    public final LinearLayout container;
    public final TextView actionView;
    public final TextView subtitleView;
    public final TextView titleView;

    public ViewBundle(RelativeLayout relativeLayout, TextView titleView, TextView subtitleView, LinearLayout linearLayout, TextView textView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = linearLayout;
        this.actionView = textView;
    }
}
