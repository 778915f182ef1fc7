/*
 * Applies one of two static operators of FailableLongUnaryOperator, chosen by kind: 0 selects a,
 * and any other value selects d.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class LongUnaryOperatorAdapter implements FailableLongUnaryOperator {
    public final int kind;

    @Override // org.apache.commons.lang3.function.FailableLongUnaryOperator
    public final long applyAsLong(long value) {
        switch (this.kind) {
            case 0:
                return FailableLongUnaryOperator.a(value);
            default:
                return FailableLongUnaryOperator.d(value);
        }
    }

    public LongUnaryOperatorAdapter(int kind) {
        this.kind = kind;
    }
}
