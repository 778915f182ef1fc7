/*
 * Adapts an android.util.FloatProperty to FloatPropertyCompat by forwarding reads and writes to
 * it.
 */
package com.motorola.mobiledesktop;

import android.util.FloatProperty;

public final class FloatPropertyAdapter extends FloatPropertyCompat {
    public final FloatProperty property;

    public FloatPropertyAdapter(String name, FloatProperty floatProperty) {
        super(name);
        this.property = floatProperty;
    }

    @Override
    public final float getValue(Object obj) {
        // Unboxes the Float from get, so a null value throws NullPointerException.
        return ((Float) this.property.get(obj)).floatValue();
    }

    @Override
    public final void setValue(Object obj, float value) {
        this.property.setValue(obj, value);
    }
}
