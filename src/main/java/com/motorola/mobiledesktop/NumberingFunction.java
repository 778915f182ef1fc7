/*
 * Wraps one CTNumberingImpl and an operation code so that a single Function can read or insert
 * numbering elements by index. The code picks which accessor apply calls, and the Integer input is
 * the index passed to it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;

public final class NumberingFunction implements Function {
    public final int operation;
    public final CTNumberingImpl numbering;

    public NumberingFunction(CTNumberingImpl cTNumberingImpl, int i) {
        this.operation = i;
        this.numbering = cTNumberingImpl;
    }

    /**
     * The argument must be an Integer or the cast throws ClassCastException. Codes 0–4 pick a
     * getter or an inserter, and any other code inserts a new num. Example: operation 1 with input
     * 2 returns getAbstractNumArray(2).
     */
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.operation;
        int intValue = ((Integer) obj).intValue();
        CTNumberingImpl cTNumberingImpl = this.numbering;
        switch (i) {
            case 0:
                return cTNumberingImpl.getNumPicBulletArray(intValue);
            case 1:
                return cTNumberingImpl.getAbstractNumArray(intValue);
            case 2:
                return cTNumberingImpl.insertNewAbstractNum(intValue);
            case 3:
                return cTNumberingImpl.insertNewNumPicBullet(intValue);
            case 4:
                return cTNumberingImpl.getNumArray(intValue);
            default:
                return cTNumberingImpl.insertNewNum(intValue);
        }
    }
}
