/*
 * Holds a text view label; the relative layout passed to the constructor is not stored.
 */
package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LabelHolder {
    public final TextView label;

    public LabelHolder(RelativeLayout relativeLayout, TextView textView) {
        label = textView;
    }
}
