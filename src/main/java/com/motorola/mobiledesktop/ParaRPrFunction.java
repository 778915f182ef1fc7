/*
 * Function adapter that turns an Integer index into a call on one CTParaRPrOriginalImpl, with a
 * fixed opcode choosing which element accessor runs. Opcodes 0, 1, 3, 5, 7, 10, 12, 14 and 16 read
 * the existing element at that index. Opcodes 2, 4, 6, 8, 9, 11, 13 and 15, and every value
 * outside 0–16, insert a new element there and return it. Because the impl is shared, each
 * application of an insert opcode changes the underlying document.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrFunction implements Function {
    public final CTParaRPrOriginalImpl impl;
    public final int opcode;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument must be an Integer: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTParaRPrOriginalImpl cTParaRPrOriginalImpl = this.impl;
        // For example, opcode 12 with argument 0 returns the existing first B element, while
        // opcode 13 with 0 inserts a new B element at index 0.
        switch (this.opcode) {
            case 0:
                return cTParaRPrOriginalImpl.getIArray(intValue);
            case 1:
                return cTParaRPrOriginalImpl.getCapsArray(intValue);
            case 2:
                return cTParaRPrOriginalImpl.insertNewCaps(intValue);
            case 3:
                return cTParaRPrOriginalImpl.getRtlArray(intValue);
            case 4:
                return cTParaRPrOriginalImpl.insertNewRtl(intValue);
            case 5:
                return cTParaRPrOriginalImpl.getBCsArray(intValue);
            case 6:
                return cTParaRPrOriginalImpl.insertNewBCs(intValue);
            case 7:
                return cTParaRPrOriginalImpl.getPositionArray(intValue);
            case 8:
                return cTParaRPrOriginalImpl.insertNewPosition(intValue);
            case 9:
                return cTParaRPrOriginalImpl.insertNewI(intValue);
            case 10:
                return cTParaRPrOriginalImpl.getSpacingArray(intValue);
            case 11:
                return cTParaRPrOriginalImpl.insertNewSpacing(intValue);
            case 12:
                return cTParaRPrOriginalImpl.getBArray(intValue);
            case 13:
                return cTParaRPrOriginalImpl.insertNewB(intValue);
            case 14:
                return cTParaRPrOriginalImpl.getColorArray(intValue);
            case 15:
                return cTParaRPrOriginalImpl.insertNewColor(intValue);
            case 16:
                return cTParaRPrOriginalImpl.getEastAsianLayoutArray(intValue);
            // This covers 17 and every other value outside 0–16.
            default:
                return cTParaRPrOriginalImpl.insertNewEastAsianLayout(intValue);
        }
    }

    public ParaRPrFunction(CTParaRPrOriginalImpl cTParaRPrOriginalImpl, int i) {
        this.opcode = i;
        this.impl = cTParaRPrOriginalImpl;
    }
}
