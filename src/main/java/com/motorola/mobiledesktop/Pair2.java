/*
 * Immutable pair of two nullable values, equal to another Pair2 when both components match under
 * Objects.equals.
 */
package com.motorola.mobiledesktop;

import java.util.Objects;

public final class Pair2 {

    public final Object first;
    public final Object second;

    public Pair2(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair2 = (Pair2) obj;
        return Objects.equals(pair2.first, this.first) && Objects.equals(pair2.second, this.second);
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int hash = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        // XOR of the two component hashes, with null counting as 0: swapped pairs hash alike, and
        // two equal components give 0.
        return hash ^ (obj2 != null ? obj2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
