/*
 * Adapts one of two targets to LongPredicate, chosen by kind. Kind 0 forwards test to the wrapped
 * LongPredicate. Any other kind casts target to int[] and passes it, with the value, to
 * SetOperations.b. A target that does not match its kind fails with ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.LongPredicate;

import org.apache.commons.collections4.bloomfilter.SetOperations;

public final class BloomLongPredicate implements LongPredicate {
    public final int kind;
    public final Object target;

    public BloomLongPredicate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean test(long value) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                return ((LongPredicate) obj).test(value);
            default:
                return SetOperations.b((int[]) obj, value);
        }
    }
}
