package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

public abstract class IconConverter {
    public static Uri parseUri(Object attribute) {
        return IconAccessor.getUri2(attribute);
    }

    public static Drawable loadDrawable(Icon iconOrig, Context context) {
        return iconOrig.loadDrawable(context);
    }

    /**
     * Converts to a platform Icon with the tint list and mode applied: IconCompat's own public
     * toIcon (served androidx core) does this; the copy of its body that stood here read the
     * library's restricted fields.
     */
    public static Icon toIcon(IconCompat iconCompat, Context context) {
        return iconCompat.toIcon(context);
    }
}
