/*
 * Joins two FailableBiPredicates into one, with mode choosing between the static combinators b and
 * e of FailableBiPredicate. Both predicates and the argument pair are passed through unchanged.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class CombinedBiPredicate implements FailableBiPredicate {
    public final int mode;
    public final FailableBiPredicate first;
    public final FailableBiPredicate second;

    public CombinedBiPredicate(FailableBiPredicate failableBiPredicate, FailableBiPredicate failableBiPredicate2, int mode) {
        this.mode = mode;
        this.first = failableBiPredicate;
        this.second = failableBiPredicate2;
    }

    @Override
    public boolean test(Object object, Object object2) {
        int mode = this.mode;
        // Only mode 0 goes to e; every other value, including negatives, goes to b.
        if (mode != 0) {
            return FailableBiPredicate.b(this.first, this.second, object, object2);
        }
        return FailableBiPredicate.e(this.first, this.second, object, object2);
    }
}
