/*
 * A mutable holder for one int count, whose equality, hash and text form all depend on that count
 * alone.
 */
package com.motorola.mobiledesktop;

public final class DeltaCounter {
    public int count;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeltaCounter)) return false;
        DeltaCounter other = (DeltaCounter) o;
        // Two counters are equal exactly when their counts match, which keeps this consistent with
        // hashCode.
        return this.count == other.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeltaCounter(count=");
        return ProviderUtils.appendIntChar(sb, this.count, ')');
    }

}
