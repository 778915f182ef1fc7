/*
 * Joins two failable double predicates into one test, with mode choosing which static combining
 * helper of FailableDoublePredicate evaluates them.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableDoublePredicate;

public final class CombinedDoublePredicate implements FailableDoublePredicate {
    public final FailableDoublePredicate first;
    public final FailableDoublePredicate second;
    public final int mode;

    public CombinedDoublePredicate(FailableDoublePredicate first, FailableDoublePredicate second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(double value) {
        // Mode 0 delegates to helper d and every other mode to helper b. Each helper gets both
        // predicates and the tested value.
        switch (mode) {
            default:
                return FailableDoublePredicate.b(this.first, this.second, value);
            case 0:
                return FailableDoublePredicate.d(this.first, this.second, value);
        }
    }
}
