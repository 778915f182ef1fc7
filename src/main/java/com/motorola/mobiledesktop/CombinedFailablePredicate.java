/*
 * Combines two FailablePredicates into one whose test passes both of them, plus the tested object,
 * to a static FailablePredicate helper. Mode 0 uses helper d and any other mode uses helper b. The
 * mode is fixed at construction.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailablePredicate;

public final class CombinedFailablePredicate implements FailablePredicate {
    public final int mode;
    public final FailablePredicate first;
    public final FailablePredicate second;

    public CombinedFailablePredicate(FailablePredicate failablePredicate, FailablePredicate failablePredicate2, int mode) {
        this.mode = mode;
        this.first = failablePredicate;
        this.second = failablePredicate2;
    }

    @Override // org.apache.commons.lang3.function.FailablePredicate
    public final boolean test(Object obj) {
        // Both branches delegate the whole evaluation to the helper, so this method adds no logic
        // of its own, including for null arguments.
        switch (this.mode) {
            case 0:
                return FailablePredicate.d(this.first, this.second, obj);
            default:
                return FailablePredicate.b(this.first, this.second, obj);
        }
    }
}
