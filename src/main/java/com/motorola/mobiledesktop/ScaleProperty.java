package com.motorola.mobiledesktop;

import android.util.FloatProperty;
import android.view.View;

/**
 * A view's uniform scale: setting it sets scaleX and scaleY together, reading it gives scaleX.
 * GesturesEduActivity animates its shape icon with it.
 */
public final class ScaleProperty extends FloatProperty<View> {
    public ScaleProperty(String name) {
        super(name);
    }

    @Override
    public final Float get(View view) {
        return view.getScaleX();
    }

    @Override
    public final void setValue(View view, float value) {
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
