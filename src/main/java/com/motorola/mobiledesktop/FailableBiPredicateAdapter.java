/*
 * Puts one of two static two-argument tests from FailableBiPredicate behind a single test method,
 * choosing between them by the kind fixed at construction.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class FailableBiPredicateAdapter implements FailableBiPredicate {
    public final int kind;

    public FailableBiPredicateAdapter(int kind) {
        this.kind = kind;
    }

    @Override // org.apache.commons.lang3.function.FailableBiPredicate
    public final boolean test(Object first, Object second) {
        // Kind 0 delegates to a, and every other kind goes to c.
        switch (this.kind) {
            case 0:
                return FailableBiPredicate.a(first, second);
            default:
                return FailableBiPredicate.c(first, second);
        }
    }
}
