/*
 * Returns the drawable a compound button draws as its button, using the platform getter.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public abstract class CompoundButtonUtil {
    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        return compoundButton.getButtonDrawable();
    }
}
