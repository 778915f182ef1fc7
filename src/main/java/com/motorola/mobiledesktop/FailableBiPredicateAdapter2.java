/*
 * Exposes a commons-lang failable bi-predicate as a plain java.util.function.BiPredicate, and kind
 * selects which library helper evaluates it.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiPredicate;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;

public final class FailableBiPredicateAdapter2 implements BiPredicate {
    public final int kind;
    public final Object predicate;

    public FailableBiPredicateAdapter2(Object obj, int i) {
        this.kind = i;
        this.predicate = obj;
    }

    @Override
    public final boolean test(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.predicate;
        // Kind 0 expects the function-package FailableBiPredicate and every other kind expects
        // Functions.FailableBiPredicate, so a mismatched pair fails with ClassCastException.
        switch (i) {
            case 0:
                return Failable.test((FailableBiPredicate) obj3, obj, obj2);
            default:
                return Functions.test((Functions.FailableBiPredicate) obj3, obj, obj2);
        }
    }
}
