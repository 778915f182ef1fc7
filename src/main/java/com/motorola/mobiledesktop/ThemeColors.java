package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/**
 * Theme colour look-ups for tinting, taking (attribute, context): the colour a theme attribute
 * resolves to, its disabled form, or its colour state list, read through appcompat's ThemeUtils.
 * The state sets are the ones the tint lists are keyed by.
 */
public final class ThemeColors {
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];

    private ThemeColors() {
    }

    public static int getThemeAttrColor(int attr, Context context) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    public static int getDisabledThemeAttrColor(int attr, Context context) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }

    public static ColorStateList getThemeAttrColorStateList(int attr, Context context) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }

    public static int getColor(int attr, Context context) {
        return getThemeAttrColor(attr, context);
    }

    public static int getDisabledColor(int attr, Context context) {
        return getDisabledThemeAttrColor(attr, context);
    }
}
