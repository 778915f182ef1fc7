/*
 * Joins two FailableLongPredicate instances into one test. When mode is 0 it delegates to
 * FailableLongPredicate.d, and for any other mode to FailableLongPredicate.a.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableLongPredicate;

public final class CombinedLongPredicate implements FailableLongPredicate {
    public final FailableLongPredicate first;
    public final FailableLongPredicate second;
    public final int mode;

    public CombinedLongPredicate(FailableLongPredicate failableLongPredicate, FailableLongPredicate failableLongPredicate2, int i) {
        this.mode = i;
        this.first = failableLongPredicate;
        this.second = failableLongPredicate2;
    }

    @Override
    public final boolean test(long value) {
        // Mode is set once in the constructor, so each instance always takes the same branch. Both
        // stored predicates are passed along with the tested value.
        switch (this.mode) {
            case 0:
                return FailableLongPredicate.d(this.first, this.second, value);
            default:
                return FailableLongPredicate.a(this.first, this.second, value);
        }
    }
}
