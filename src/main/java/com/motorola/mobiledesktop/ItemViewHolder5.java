/*
 * Holds the views of one list item so they can be reached without repeated lookups: a shortcut
 * switch, a slider layout with its background, a body layout, and three cards for the button and
 * its pressed states.
 */
package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.cardview.widget.CardView;

public final class ItemViewHolder5 {
    public final LinearLayout body;
    public final CardView button;
    public final CardView buttonPressed;
    public final CardView buttonPressedClick;
    public final RelativeLayout slider;
    public final ImageView sliderBackground;
    public final Switch sliderBtnShortcut;

    /**
     * Arguments are stored by position. The second LinearLayout becomes body, and the three
     * CardViews become button, buttonPressed and buttonPressedClick in that order.
     */
    public ItemViewHolder5(LinearLayout linearLayout, Switch switchView, CardView cardView, RelativeLayout relativeLayout, ImageView imageView, LinearLayout linearLayout2, CardView cardView2, CardView cardView3) {
        this.sliderBtnShortcut = switchView;
        this.button = cardView;
        this.slider = relativeLayout;
        this.sliderBackground = imageView;
        this.body = linearLayout2;
        this.buttonPressed = cardView2;
        this.buttonPressedClick = cardView3;
    }
}
