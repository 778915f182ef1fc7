/*
 * Float property over one of six View transforms, picked by index: 0 alpha, 1 scaleX, 2 scaleY, 3
 * rotation, 4 rotationX, anything else rotationY. getValue and setValue share this mapping, so one
 * instance reads and writes the same transform. A non-View target throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class ViewFloatProperty extends FloatPropertyCompat {
    /**
     * Any index outside 0 to 4, negative included, maps to rotationY.
     */
    public final int index;
    public ViewFloatProperty(String str, int i) {
        super(str);
        index = i;
    }

    @Override
    public final float getValue(Object object) {
        switch (index) {
            case 0:
                return ((View)object).getAlpha();
            case 1:
                return ((View)object).getScaleX();
            case 2:
                return ((View)object).getScaleY();
            case 3:
                return ((View)object).getRotation();
            case 4:
                return ((View)object).getRotationX();
            default:
                return ((View)object).getRotationY();
        }
    }

    @Override
    public final void setValue(Object object, float f) {
        switch (index) {
            case 0:
                ((View)object).setAlpha(f);
                return;
            case 1:
                ((View)object).setScaleX(f);
                return;
            case 2:
                ((View)object).setScaleY(f);
                return;
            case 3:
                ((View)object).setRotation(f);
                return;
            case 4:
                ((View)object).setRotationX(f);
                return;
            default:
                ((View)object).setRotationY(f);
                return;
        }
    }
}
