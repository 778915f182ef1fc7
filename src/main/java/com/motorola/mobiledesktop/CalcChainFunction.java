/*
 * Adapts a calc chain to a Function over an index: mode 0 reads the existing entry at that index,
 * and any other mode inserts a new entry there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCalcChainImpl;

public final class CalcChainFunction implements Function {
    public final int mode;
    public final CTCalcChainImpl chain;

    public CalcChainFunction(final CTCalcChainImpl c, int mode) {
        this.mode = mode;
        this.chain = c;
    }

    @Override
    public final Object apply(final Object integer) {
        switch (mode) {
        case 0:
            // The argument must be a non-null Integer; the cast unboxes it, so another type or
            // null fails before the chain is touched.
            return chain.getCArray((int) integer);
        default:
            return chain.insertNewC((int) integer);
        }
    }
}
