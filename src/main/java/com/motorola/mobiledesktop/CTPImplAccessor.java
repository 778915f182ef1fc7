/*
 * Exposes eight CTPImpl accessors as one Function over an Integer index, chosen by kind. Kinds 0,
 * 2, 4 and 6 read an existing element of the OMath, Del, ProofErr or R array. Kinds 1, 3 and 5,
 * and any other value, insert a new element of that type at the index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class CTPImplAccessor implements Function {
    public final int kind;

    public final CTPImpl impl;

    public CTPImplAccessor(CTPImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object i) {
        // Unboxing means the argument must be a non-null Integer.
        int index = (Integer) i;
        return switch (kind) {
            case 0 -> impl.getOMathArray(index);
            case 1 -> impl.insertNewOMath(index);
            case 2 -> impl.getDelArray(index);
            case 3 -> impl.insertNewDel(index);
            case 4 -> impl.getProofErrArray(index);
            case 5 -> impl.insertNewProofErr(index);
            case 6 -> impl.getRArray(index);
            default -> impl.insertNewR(index);
        };
    }
}
