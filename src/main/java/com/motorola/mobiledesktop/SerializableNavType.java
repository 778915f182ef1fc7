/*
 * Navigation argument type that stores Serializable values in a Bundle under a key. Two instances
 * are equal when they wrap the same class. The constructors differ in the nullability passed to
 * NavType and in validation: the one-argument form rejects enums as well as non-Serializable
 * classes. Values cannot be parsed from strings, so such arguments cannot have defaults.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavType;

import android.os.Bundle;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public class SerializableNavType extends NavType {
    public final Class serializedClass;

    /**
     * Passes true (nullable allowed) to NavType, and throws IllegalArgumentException naming the
     * class if it is not Serializable or is an enum.
     */
    public SerializableNavType(Class serializableClass) {
        super(true);
        String sb3;
        if (!Serializable.class.isAssignableFrom(serializableClass)) {
            sb3 = serializableClass + " does not implement Serializable.";
        } else {
            if (serializableClass.isEnum()) {
                sb3 = serializableClass + " is an Enum. You should use EnumType instead.";
            } else {
                this.serializedClass = serializableClass;
                return;
            }
        }
        throw new IllegalArgumentException(sb3.toString());
    }

    /**
     * The int argument is never read; this form passes false to NavType and accepts enum classes.
     */
    public SerializableNavType(Class serializableClass, int flag) {
        super(false);
        if (!Serializable.class.isAssignableFrom(serializableClass)) {
            String message = serializableClass + " does not implement Serializable.";
            throw new IllegalArgumentException(message.toString());
        }
        this.serializedClass = serializableClass;
    }

    @Override
    public final Object getValue(Bundle bundle, String key) {
        return (Serializable) bundle.get(key);
    }

    @Override
    public String getTypeName() {
        return this.serializedClass.getName();
    }

    @Override
    public final void putValue(Bundle bundle, String key, Object value) {
        Serializable serialiable = (Serializable) value;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(serialiable, "value");
        // cast throws ClassCastException when the value is not an instance of serializedClass, so
        // values of the wrong type never reach the bundle.
        this.serializedClass.cast(serialiable);
        bundle.putSerializable(key, serialiable);
    }

    @Override
    public Serializable parseValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        throw new UnsupportedOperationException("Serializables don't support default values.");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        SerializableNavType otherType;
        if (!(other instanceof SerializableNavType)) {
            return false;
        } else {
            otherType = (SerializableNavType) other;
            return Intrinsics.areEqual(this.serializedClass, otherType.serializedClass);
        }
    }

    @Override
    public final int hashCode() {
        return this.serializedClass.hashCode();
    }
}
