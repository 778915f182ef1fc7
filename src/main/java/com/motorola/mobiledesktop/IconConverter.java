package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

public abstract class IconConverter {
    public static Uri parseUri(Object attribute) {
        return IconAccessor.parseUri(attribute);
    }

    public static Drawable loadDrawable(Icon iconOrig, Context context) {
        return iconOrig.loadDrawable(context);
    }

    /**
     * Converts to a platform Icon, then applies tint list and tint mode. Types outside -1 to 6
     * throw, and so does 0.
     */
    public static Icon toIcon(IconCompat iconCompat, Context context) {
        Icon icon;
        switch (iconCompat.mType) {
            case -1:
                // An existing platform Icon is returned as is, before the tint step.
                return (Icon) iconCompat.mObj1;
            case 1:
                icon = Icon.createWithBitmap((Bitmap) iconCompat.mObj1);
                break;
            case 2: {
                int type = iconCompat.mType;
                String str;
                if (type == -1) {
                    str = IconAccessor.getResPackage(iconCompat.mObj1);
                } else {
                    if (type != 2) {
                        throw new IllegalStateException("called getResPackage() on " + iconCompat);
                    }
                    String resPackage = iconCompat.mString1;
                    // Uses mString1 when it is non-empty. Otherwise it uses the text before the
                    // first ':' of the resource name, so "android:drawable/x" gives "android". A
                    // name without ':' is used whole.
                    str = resPackage != null && !TextUtils.isEmpty(resPackage) ? iconCompat.mString1 : ((String) iconCompat.mObj1).split(":", -1)[0];
                }
                icon = Icon.createWithResource(str, iconCompat.mInt1);
                break;
            }
            case 3:
                // mInt1 is the offset into the byte array and mInt2 the length.
                icon = Icon.createWithData((byte[]) iconCompat.mObj1, iconCompat.mInt1, iconCompat.mInt2);
                break;
            case 4:
                icon = Icon.createWithContentUri((String) iconCompat.mObj1);
                break;
            case 5:
                icon = IconApi26.createWithAdaptiveBitmap((Bitmap) iconCompat.mObj1);
                break;
            case 6: {
                int type = iconCompat.mType;
                Uri uri;
                if (type == -1) {
                    uri = parseUri(iconCompat.mObj1);
                } else {
                    if (type != 4 && type != 6) {
                        throw new IllegalStateException("called getUri() on " + iconCompat);
                    }
                    uri = Uri.parse((String) iconCompat.mObj1);
                }
                icon = IconApi30.createWithAdaptiveBitmapContentUri(uri);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type");
        }
        // A null tint list leaves the icon's own tint untouched.
        ColorStateList colorStateList = iconCompat.mTintList;
        if (colorStateList != null) {
            icon.setTintList(colorStateList);
        }
        PorterDuff.Mode mode = iconCompat.mTintMode;
        // The mode is set only when it differs from IconCompat's default.
        if (mode != IconCompat.DEFAULT_TINT_MODE) {
            icon.setTintMode(mode);
        }
        return icon;
    }
}
