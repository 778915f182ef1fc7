/*
 * Serves as a composite key of two required classes and an optional third. Its fields are public
 * and non-final, and a no-argument constructor creates an empty instance. equals and hashCode
 * treat only the third class as possibly null.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.util.Util;

public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey(Class a, Class b, Class c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }

    public MultiClassKey() {
    }

    @Override
    public final boolean equals(Object objectToCompare) {
        if (this == objectToCompare) {
            return true;
        }

        if (objectToCompare == null || MultiClassKey.class != objectToCompare.getClass()) {
            return false;
        }

        MultiClassKey class2 = (MultiClassKey) objectToCompare;
        // first and second must be non-null here, or equals throws NullPointerException. Only
        // third goes through the null-tolerant comparison.
        if (!this.first.equals(class2.first)) {
            return false;
        }
        if (!this.second.equals(class2.second)) {
            return false;
        }

        return Util.bothNullOrEqual(this.third, class2.third);
    }

    @Override
    public final int hashCode() {
        int result = this.first.hashCode();
        result = 31 * result + this.second.hashCode();
        // A null third adds 0, which agrees with bothNullOrEqual, so keys that compare equal also
        // hash equally.
        result = 31 * result + (this.third != null ? this.third.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
