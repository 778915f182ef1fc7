/*
 * Static helpers that derive MediaRouter theming from a context's theme attributes and keep no
 * state. createMediaRouterThemeContext wraps the context in a dialog theme and then, when
 * mediaRouteTheme resolves, in a style from resolveMediaRouterThemeRes. That method combines
 * isLightTheme with the white-contrast test in getContrastingControlColor. The other methods turn
 * theme attributes into colors, alpha values or drawables, and tint by light or dark theme.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.ProgressBar;

public abstract class MediaRouterThemeUtils {
    /**
     * Color resource applied as a tint to themed drawables when the theme is light.
     */
    public static final int dynamicIconColor = androidx.mediarouter.R.color.mr_dynamic_dialog_icon_light;

    public static ContextThemeWrapper createMediaRouterThemeContext(Context context, boolean useAlertDialog) {
        int themeResId;
        if (!useAlertDialog) {
            themeResId = resolveAttrResourceId(androidx.appcompat.R.attr.dialogTheme, context);
        } else {
            themeResId = resolveAttrResourceId(androidx.appcompat.R.attr.alertDialogTheme, context);
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
        // The second wrapper uses the computed MediaRouter style, not the resolved mediaRouteTheme
        // value; when that attribute is absent, the dialog-theme wrapper is returned as is.
        if (resolveAttrResourceId(androidx.mediarouter.R.attr.mediaRouteTheme, contextThemeWrapper) != 0) {
            return new ContextThemeWrapper(contextThemeWrapper, resolveMediaRouterThemeRes(contextThemeWrapper));
        }
        return contextThemeWrapper;
    }

    // Light controls when the primary color contrasts enough with white, otherwise dark text color.
    public static int getContrastingControlColor(int style, Context context) {
        // For example, a primary color with contrast 4.5 against white gives -1, and one with
        // contrast 2.0 gives the other constant; style 0 skips the style lookup in
        // resolveThemeColor.
        return androidx.core.graphics.ColorUtils.calculateContrast(-1, resolveThemeColor(context, style, androidx.appcompat.R.attr.colorPrimary)) >= 3.0d ? -1 : -570425344;
    }

    public static float getDisabledAlpha(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true)) {
            return typedValue.getFloat();
        }
        return 0.5f;
    }

    public static Drawable getThemedDrawable(int attr, Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{attr});
        // The resource id defaults to 0 when the attribute is unset, and the TypedArray is
        // recycled only after that id has been used.
        Drawable drawable = AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(0, 0));
        if (isLightTheme(context)) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, ReceiverCompat.getColor(context, dynamicIconColor));
        }
        obtainStyledAttributes.recycle();
        return drawable;
    }

    public static int resolveAttrResourceId(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        // Returns the referenced resource id, or 0 when the theme does not define the attribute;
        // callers treat 0 as unset.
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue.resourceId;
        }
        return 0;
    }

    /**
     * Prefers an explicit mediaRouteTheme from the theme and falls back to the computed style only
     * when it resolves to 0.
     */
    public static int resolveMediaRouteThemeId(ContextThemeWrapper contextThemeWrapper) {
        int themeResId = resolveAttrResourceId(androidx.mediarouter.R.attr.mediaRouteTheme, contextThemeWrapper);
        if (themeResId != 0) {
            return themeResId;
        }
        return resolveMediaRouterThemeRes(contextThemeWrapper);
    }

    /**
     * A light theme gets Light_DarkControlPanel when the control color is -1 and Light otherwise;
     * a dark theme gets LightControlPanel when it is the non-white constant and the base
     * MediaRouter theme otherwise.
     */
    public static int resolveMediaRouterThemeRes(Context context) {
        if (isLightTheme(context)) {
            if (getContrastingControlColor(0, context) != -570425344) {
                return androidx.mediarouter.R.style.Theme_MediaRouter_Light_DarkControlPanel;
            }
            return androidx.mediarouter.R.style.Theme_MediaRouter_Light;
        }
        if (getContrastingControlColor(0, context) == -570425344) {
            return androidx.mediarouter.R.style.Theme_MediaRouter_LightControlPanel;
        }
        return androidx.mediarouter.R.style.Theme_MediaRouter;
    }

    public static int resolveThemeColor(Context context, int style, int attr) {
        // A color from the given style wins only when it is nonzero; 0, which is fully transparent
        // black, counts as missing and falls through to the theme lookup.
        if (style != 0) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(style, new int[]{attr});
            int color = obtainStyledAttributes.getColor(0, 0);
            obtainStyledAttributes.recycle();
            if (color != 0) {
                return color;
            }
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return context.getResources().getColor(resourceId);
        }
        return typedValue.data;
    }

    public static void tintIndeterminateProgress(Context context, ProgressBar progressBar) {
        if (!progressBar.isIndeterminate()) {
            return;
        }
        progressBar.getIndeterminateDrawable().setColorFilter(ReceiverCompat.getColor(context, isLightTheme(context) ? androidx.mediarouter.R.color.mr_cast_progressbar_progress_and_thumb_light : androidx.mediarouter.R.color.mr_cast_progressbar_progress_and_thumb_dark), PorterDuff.Mode.SRC_IN);
    }

    public static boolean isLightTheme(Context context) {
        TypedValue typedValue = new TypedValue();
        // True only when the attribute resolves and its data is nonzero, so an absent attribute
        // counts as a dark theme.
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, typedValue, true) && typedValue.data != 0) {
            return true;
        }
        return false;
    }
}
