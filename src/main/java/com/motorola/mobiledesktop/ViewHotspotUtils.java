/*
 * Forwards a touch position to the view as its drawables' hotspot.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public abstract class ViewHotspotUtils {
    public static void drawHotspot(View view, float f, float f2) {
        view.drawableHotspotChanged(f, f2);
    }
}
