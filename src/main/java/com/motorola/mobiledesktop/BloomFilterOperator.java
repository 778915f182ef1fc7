/*
 * Adapts three static SetOperations methods to a LongBinaryOperator and picks one by the operation
 * code given at construction. Code 0 calls c, code 1 calls e, and any other code calls f, each
 * with the two long arguments.
 */
package com.motorola.mobiledesktop;

import java.util.function.LongBinaryOperator;

import org.apache.commons.collections4.bloomfilter.SetOperations;

public final class BloomFilterOperator implements LongBinaryOperator {
    public final int operation;

    public BloomFilterOperator(int i) {
        this.operation = i;
    }

    @Override // java.util.function.LongBinaryOperator
    public final long applyAsLong(long left, long right) {
        switch (this.operation) {
            case 0:
                return SetOperations.c(left, right);
            case 1:
                return SetOperations.e(left, right);
            default:
                return SetOperations.f(left, right);
        }
    }
}
