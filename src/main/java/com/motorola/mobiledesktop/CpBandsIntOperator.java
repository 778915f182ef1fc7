/*
 * Maps each int through one of three static CpBands functions, chosen by kind and always given the
 * stored values list.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.function.IntUnaryOperator;

import org.apache.commons.compress.harmony.pack200.CpBands;

public final class CpBandsIntOperator implements IntUnaryOperator {
    public final int kind;
    public final ArrayList values;

    public CpBandsIntOperator(int kind, ArrayList values) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public int applyAsInt(int operand) {
        // Kind 0 calls f, kind 1 calls g, and every other kind falls through to e.
        switch (this.kind) {
            case 0:
                return CpBands.f(operand, this.values);
            case 1:
                return CpBands.g(operand, this.values);
            default:
                return CpBands.e(operand, this.values);
        }
    }
}
