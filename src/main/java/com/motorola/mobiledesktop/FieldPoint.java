/*
 * Combines a BaseField with an IntArrayKey polynomial into a Dimensional value. toBigInteger
 * returns the field's characteristic, and getDimension returns the last int of the polynomial.
 * Equality and hashing both use the field and the polynomial.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class FieldPoint implements Dimensional {
    public final BaseField field;
    public final IntArrayKey polynomial;

    public FieldPoint(BaseField baseField, IntArrayKey intArrayKey) {
        this.field = baseField;
        this.polynomial = intArrayKey;
    }

    @Override
    public final BigInteger toBigInteger() {
        return this.field.characteristic;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldPoint)) {
            return false;
        }
        FieldPoint fieldPoint = (FieldPoint) obj;
        return this.field.equals(fieldPoint.field) && this.polynomial.equals(fieldPoint.polynomial);
    }

    @Override
    public final int getDimension() {
        // The getClass() call only forces a NullPointerException when field is null.
        this.field.getClass();
        int[] values = this.polynomial.values;
        // For values {0, 3, 7} this returns 7. An empty array throws
        // ArrayIndexOutOfBoundsException.
        return values[values.length - 1];
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts that equals compares, so equal objects always hash alike.
        return this.field.characteristic.hashCode() ^ Integer.rotateLeft(this.polynomial.hashCode(), 16);
    }
}
