/*
 * Base for expiring entries that also supply a value, layering value equality over ExpiringEntry's
 * own equality; subclasses supply clear, expire, dispatch and reset.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

public abstract class KeyedValueBase extends ExpiringEntry {
    public abstract void clear();

    public abstract void expire();

    public abstract void dispatch(Identifiable identifiable);

    public abstract void reset();

    public KeyedValueBase(long subscriptionTimeout, long cacheTimeout, long timebase) {
        super(subscriptionTimeout, cacheTimeout, timebase);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof KeyedValueBase)) {
            return false;
        }
        Supplier supplier = (KeyedValueBase) other;
        // Equal only when the superclass equality holds and both get() values are equal; get() on
        // this side must not return null.
        if (!super.equals(supplier)) {
            return false;
        }
        return get().equals(supplier.get());
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts as equals, keeping hash and equality consistent: (h(value) +
        // 31) * 31 + super hash.
        return ((get().hashCode() + 31) * 31) + super.hashCode();
    }
}
