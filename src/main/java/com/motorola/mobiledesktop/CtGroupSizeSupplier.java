/*
 * Defers reading one child count of a VML group. get() asks the CTGroupImpl for the size of the
 * child array that kind selects and returns the int boxed as an Integer. The count is read on each
 * call rather than at construction, so it follows later changes to the group.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class CtGroupSizeSupplier implements Supplier {
    public final CTGroupImpl impl;
    /**
     * Fixed at construction, so a given supplier always reports the same array. The mapping from
     * code to array exists only in the switch in get().
     */
    public final int kind;
    public CtGroupSizeSupplier(CTGroupImpl impl,int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int index = kind;
        CTGroupImpl instance = impl;
        switch (index) {
            case 0 : return instance.sizeOfSignaturelineArray();
            case 1 : return instance.sizeOfRectArray();
            case 2 : return instance.sizeOfCalloutArray();
            case 3 : return instance.sizeOfArcArray();
            case 4 : return instance.sizeOfClippathArray();
            case 5 : return instance.sizeOfTextdataArray();
            case 6 : return instance.sizeOfRoundrectArray();
            case 7 : return instance.sizeOfTextpathArray();
            case 8 : return instance.sizeOfTextboxArray();
            case 9 : return instance.sizeOfLineArray();
            case 10 : return instance.sizeOfHandlesArray();
            case 11 : return instance.sizeOfCurveArray();
            case 12 : return instance.sizeOfShadowArray();
            case 13 : return instance.sizeOfPathArray();
            case 14 : return instance.sizeOfLockArray();
            case 15 : return instance.sizeOfGroupArray();
            case 16 : return instance.sizeOfBorderbottomArray();
            case 17 : return instance.sizeOfWrapArray();
            case 18 : return instance.sizeOfFormulasArray();
            case 19 : return instance.sizeOfBorderleftArray();
            case 20 : return instance.sizeOfClientDataArray();
            case 21 : return instance.sizeOfImageArray();
            case 22 : return instance.sizeOfDiagramArray();
            case 23 : return instance.sizeOfExtrusionArray();
            case 24 : return instance.sizeOfAnchorlockArray();
            case 25 : return instance.sizeOfStrokeArray();
            case 26 : return instance.sizeOfFillArray();
            case 27 : return instance.sizeOfOvalArray();
            case 28 : return instance.sizeOfBorderrightArray();
            // Every kind outside 0-28, negative values included, reports the imagedata count.
            default : return instance.sizeOfImagedataArray();
        }
    }

}
