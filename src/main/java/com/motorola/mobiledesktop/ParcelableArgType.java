/*
 * A navigation argument type for classes that implement Parcelable or Serializable. Other classes
 * are rejected when the type is constructed. Values are stored in and read from a Bundle under a
 * key, and they have no string form, so default values cannot be parsed. Two instances are equal
 * when they wrap the same class.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavType;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelableArgType extends NavType {
    public final Class type;

    public ParcelableArgType(Class cls) {
        // Passing true lets arguments of this type be null.
        super(true);
        if (Parcelable.class.isAssignableFrom(cls) || Serializable.class.isAssignableFrom(cls)) {
            this.type = cls;
            return;
        }
        throw new IllegalArgumentException(cls + " does not implement Parcelable or Serializable.");
    }

    @Override // androidx.navigation.NavType
    public final Object get(Bundle bundle, String str) {
        return bundle.get(str);
    }

    @Override // androidx.navigation.NavType
    public final String getName() {
        return this.type.getName();
    }

    @Override // androidx.navigation.NavType
    public final Object parseValue(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        throw new UnsupportedOperationException("Parcelables don't support default values.");
    }

    @Override // androidx.navigation.NavType
    public final void put(Bundle bundle, String str, Object obj) {
        Intrinsics.checkNotNullParameter(str, "key");
        // A value of another class throws ClassCastException here, while null passes the cast.
        this.type.cast(obj);
        // Null is stored through putParcelable. A value that is both Parcelable and Serializable
        // also takes the Parcelable path.
        if (obj == null || (obj instanceof Parcelable)) {
            bundle.putParcelable(str, (Parcelable) obj);
        } else if (obj instanceof Serializable) {
            bundle.putSerializable(str, (Serializable) obj);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the exact class is compared, so an instance of a subclass is never equal.
        return this == obj || (obj != null && ParcelableArgType.class.equals(obj.getClass()) && Intrinsics.areEqual(this.type, ((ParcelableArgType) obj).type));
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }
}
