/*
 * Static forwarders to TextView getters and setters for break strategy, hyphenation frequency, and
 * compound drawable tint list and mode. Each call simply forwards to the given TextView.
 */
package com.motorola.mobiledesktop;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public abstract class TextViewCompatApi {
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static ColorStateList getCompoundDrawableTintList(TextView textView) {
        return textView.getCompoundDrawableTintList();
    }

    public static PorterDuff.Mode getCompoundDrawableTintMode(TextView textView) {
        return textView.getCompoundDrawableTintMode();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }

    public static void setBreakStrategy(TextView textView, int i) {
        // The int is passed on unchecked; TextView expects one of the Layout BREAK_STRATEGY
        // constants.
        textView.setBreakStrategy(i);
    }

    public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
        // A null list clears the compound drawable tint.
        textView.setCompoundDrawableTintList(colorStateList);
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        textView.setCompoundDrawableTintMode(mode);
    }

    public static void setHyphenationFrequency(TextView textView, int i) {
        // The int is passed on unchecked; TextView expects one of the Layout HYPHENATION_FREQUENCY
        // constants.
        textView.setHyphenationFrequency(i);
    }
}
