/*
 * Contract for a button whose support tint list can be read and written and whose tint blending
 * mode can be set.
 */
package com.motorola.mobiledesktop;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface SupportButtonTinting {
    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintList(ColorStateList tint);

    void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
