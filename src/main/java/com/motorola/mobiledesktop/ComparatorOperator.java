/*
 * Adapts an IOComparator to an IOBinaryOperator. The opcode picks which of two static
 * IOBinaryOperator helpers applies the comparator to the two arguments.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IOBinaryOperator;
import org.apache.commons.io.function.IOComparator;

public final class ComparatorOperator implements IOBinaryOperator {
    public final int opcode;
    public final IOComparator comparator;

    public ComparatorOperator(IOComparator iOComparator, int i) {
        this.opcode = i;
        this.comparator = iOComparator;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Any nonzero opcode goes to helper a; only opcode 0 goes to helper e.
        if (this.opcode != 0) {
            return IOBinaryOperator.a(this.comparator, obj, obj2);
        }
        return IOBinaryOperator.e(this.comparator, obj, obj2);
    }
}
