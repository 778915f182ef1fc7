/*
 * Static pass-throughs to TextView for relative compound drawables and the text locale.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewHelper {
    public static Drawable[] getCompoundDrawablesRelative(TextView textView) {
        return textView.getCompoundDrawablesRelative();
    }

    public static void setCompoundDrawablesRelative(TextView textView, Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        // Each drawable is sized from its own intrinsic dimensions. In relative order, start and
        // end follow the layout direction, so they swap sides in right-to-left layouts.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawable2, drawable3, drawable4);
    }

    public static void setTextLocaleOf(TextView textView, Locale locale) {
        textView.setTextLocale(locale);
    }
}
