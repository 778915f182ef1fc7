/*
 * MarkerBase matcher that accepts only AesKeyWrapper instances. All TypeFilter instances are equal
 * to each other and share hash 3, and clone returns a fresh one.
 */
package com.motorola.mobiledesktop;

public final class TypeFilter extends MarkerBase {

    @Override
    public final Object clone() {
        return new TypeFilter();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TypeFilter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 3;
    }

    @Override
    public final boolean match(Object obj) {
        if (obj instanceof AesKeyWrapper) {
            return true;
        }
        return false;
    }
}
