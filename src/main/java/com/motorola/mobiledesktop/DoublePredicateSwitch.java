/*
 * Wraps one of two static FailableDoublePredicate methods as an instance. When typeId is 0, test
 * delegates to c, and for every other value it delegates to e.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableDoublePredicate;

public final class DoublePredicateSwitch implements FailableDoublePredicate {
    public final int typeId;

    public DoublePredicateSwitch(int i) {
        this.typeId = i;
    }

    @Override // org.apache.commons.lang3.function.FailableDoublePredicate
    public final boolean test(double d) {
        switch (this.typeId) {
            case 0:
                return FailableDoublePredicate.c(d);
            default:
                return FailableDoublePredicate.e(d);
        }
    }
}
