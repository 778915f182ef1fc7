/*
 * Abstract data-binding holder for a card layout. The constructor hands the root view to
 * ViewDataBinding and stores seven child views (two RelativeLayouts, two TextViews, a CardView and
 * two ImageViews) in public final fields, so callers reach them without lookups.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

public abstract class AppCardBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Set to 0 in the static block and not changed anywhere in this class.
     */
    public static final int INITIAL_VALUE;
    public final RelativeLayout rootLayout;
    public final TextView titleView;
    public final CardView cardView;
    public final ImageView iconView;
    public final ImageView badgeView;
    public final TextView labelView;
    public final RelativeLayout overlayLayout;

    static {
        INITIAL_VALUE = 0;
    }

    public AppCardBinding(DataBindingComponent dataBindingComponent, View view, RelativeLayout relativeLayout, TextView textView, CardView cardView, ImageView imageView, ImageView imageView2, TextView textView2, RelativeLayout relativeLayout2) {
        // The trailing 0 tells ViewDataBinding there are no observable local fields to track.
        super(dataBindingComponent, view, 0);
        this.rootLayout = relativeLayout;
        this.titleView = textView;
        this.cardView = cardView;
        this.iconView = imageView;
        this.badgeView = imageView2;
        this.labelView = textView2;
        this.overlayLayout = relativeLayout2;
    }
}
