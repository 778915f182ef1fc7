/*
 * Maps an integer index to an e child of a CTDImpl. Kind 0 returns the existing element at the
 * boxed index, and every other kind inserts a new element there and returns it. The argument must
 * be an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTDImpl;

public final class MathChildFunction implements Function {
    public final CTDImpl math;
    public final int kind;

    public MathChildFunction(CTDImpl math, int kind) {
        this.kind = kind;
        this.math = math;
    }

    @Override // java.util.function.Function
    public final Object apply(Object i) {
        int kind = this.kind;
        int index = (Integer) i;
        CTDImpl math = this.math;
        switch (kind) {
            case 0:
                return math.getEArray(index);
            default:
                return math.insertNewE(index);
        }
    }
}
