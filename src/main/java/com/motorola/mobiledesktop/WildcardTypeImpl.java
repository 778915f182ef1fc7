/*
 * Implements java.lang.reflect.WildcardType with at most one upper bound and one lower bound. A
 * null upper bound stands for Object and a null lower bound for none, so ANY, built with both
 * null, reads as the unbounded ?. equals and hashCode go through the bound arrays, so an instance
 * equals any WildcardType with the same bounds.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class WildcardTypeImpl implements WildcardType, Type {
    public static final WildcardTypeImpl ANY = new WildcardTypeImpl(null, null);

    public final Type upperBound;
    public final Type lowerBound;
    public WildcardTypeImpl(Type type, Type type2) {
        
        this.upperBound = type;
        this.lowerBound = type2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof WildcardType)) {
            return false;
        }
        return Arrays.equals(getUpperBounds(), ((WildcardType) obj).getUpperBounds()) && Arrays.equals(getLowerBounds(), ((WildcardType) obj).getLowerBounds());
    }

    @Override
    public final Type[] getLowerBounds() {
        // A fresh array is built on each call, so changes to the returned array do not affect this
        // object.
        return this.lowerBound == null ? new Type[0] : new Type[]{this.lowerBound};
    }

    @Override
    public final String getTypeName() {
        if (this.lowerBound != null) {
            return "? super " + this.lowerBound.getTypeName();
        }

        // Examples: an upper bound of String gives "? extends java.lang.String", and an upper
        // bound of Object or null gives "?". A lower bound takes precedence over any upper bound,
        // so a lower bound of Integer gives "? super java.lang.Integer".
        return (this.upperBound == null || Intrinsics.areEqual(this.upperBound, Object.class)) ? "?" : "? extends " + this.upperBound.getTypeName();
    }

    @Override
    public final Type[] getUpperBounds() {
        Type[] typeArr;
        Type type = this.upperBound;
        // Reporting Object for a null bound makes new WildcardTypeImpl(null, null) equal to an
        // instance whose upper bound is Object.
        if (type == null) {
            type = Object.class;
        }
        typeArr = new Type[]{type};
        return typeArr;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(getLowerBounds()) ^ Arrays.hashCode(getUpperBounds());
    }

    @Override
    public final String toString() {
        return getTypeName();
    }
}
