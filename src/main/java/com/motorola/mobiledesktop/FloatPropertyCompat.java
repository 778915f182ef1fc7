/*
 * Abstract named float property accessor; createFloatPropertyCompat adapts a platform
 * FloatProperty by wrapping it in a FloatPropertyAdapter under the property's own name.
 */
package com.motorola.mobiledesktop;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat {
    final String mPropertyName;

    public abstract float getValue(Object obj);

    public abstract void setValue(Object obj, float f);

    public FloatPropertyCompat(String name) {
        this.mPropertyName = name;
    }

    public static <T> FloatPropertyCompat createFloatPropertyCompat(FloatProperty<T> property) {
        return new FloatPropertyAdapter(property.getName(), property);
    }
}
