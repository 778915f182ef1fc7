/*
 * Holds one title TextView, assigned once in the constructor.
 */
package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.TextView;

public final class TitleViewHolder {

    public final TextView titleView;

    public TitleViewHolder(FrameLayout titleLayout, TextView titleView) {
        this.titleView = titleView;
    }
}
