/*
 * Immutable pair of a lower and an upper bound of any type, with value-based equality. Two
 * instances are equal when both bounds are equal, and either bound may be null.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class ApproximationBounds<T> {
    public final T lower;
    public final T upper;

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds<T> range = (ApproximationBounds) obj;
        if (!Intrinsics.areEqual(this.lower, range.lower)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upper, range.upper)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        T lowerValue = this.lower;
        // A null bound hashes as 0. The lower bound's hash is multiplied by 31 before the upper
        // one is added, so swapping the bounds usually changes the result.
        int hashCode = (lowerValue == null ? 0 : lowerValue.hashCode()) * 31;
        T upperValue = this.upper;
        return hashCode + (upperValue != null ? upperValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ')';
    }
}
