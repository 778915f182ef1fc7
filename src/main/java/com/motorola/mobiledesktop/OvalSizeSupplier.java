/*
 * Each get() returns the current count of one kind of child element on a VML oval, boxed as an
 * Integer. The kind, fixed at construction, selects which sizeOf...Array method is read, so one
 * class serves many lazily evaluated counts.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

public final class OvalSizeSupplier implements Supplier {
    /**
     * The oval is read on every get() and kept by reference, so counts reflect its state at call
     * time.
     */
    public final int kind;
    public final CTOvalImpl oval;

    public OvalSizeSupplier(CTOvalImpl cTOvalImpl, int i) {
        this.kind = i;
        this.oval = cTOvalImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        CTOvalImpl cTOvalImpl = this.oval;
        // Kinds 0 to 21 map in declaration order, starting with skew, extrusion, borderright and
        // clippath and ending with handles, fill and formulas. For example, kind 7 reads
        // sizeOfShadowArray and kind 16 reads sizeOfClientDataArray.
        switch (i) {
            case 0:
                return Integer.valueOf(cTOvalImpl.sizeOfSkewArray());
            case 1:
                return Integer.valueOf(cTOvalImpl.sizeOfExtrusionArray());
            case 2:
                return Integer.valueOf(cTOvalImpl.sizeOfBorderrightArray());
            case 3:
                return Integer.valueOf(cTOvalImpl.sizeOfClippathArray());
            case 4:
                return Integer.valueOf(cTOvalImpl.sizeOfBordertopArray());
            case 5:
                return Integer.valueOf(cTOvalImpl.sizeOfBorderleftArray());
            case 6:
                return Integer.valueOf(cTOvalImpl.sizeOfSignaturelineArray());
            case 7:
                return Integer.valueOf(cTOvalImpl.sizeOfShadowArray());
            case 8:
                return Integer.valueOf(cTOvalImpl.sizeOfTextboxArray());
            case 9:
                return Integer.valueOf(cTOvalImpl.sizeOfAnchorlockArray());
            case 10:
                return Integer.valueOf(cTOvalImpl.sizeOfStrokeArray());
            case 11:
                return Integer.valueOf(cTOvalImpl.sizeOfCalloutArray());
            case 12:
                return Integer.valueOf(cTOvalImpl.sizeOfBorderbottomArray());
            case 13:
                return Integer.valueOf(cTOvalImpl.sizeOfTextpathArray());
            case 14:
                return Integer.valueOf(cTOvalImpl.sizeOfTextdataArray());
            case 15:
                return Integer.valueOf(cTOvalImpl.sizeOfImagedataArray());
            case 16:
                return Integer.valueOf(cTOvalImpl.sizeOfClientDataArray());
            case 17:
                return Integer.valueOf(cTOvalImpl.sizeOfLockArray());
            case 18:
                return Integer.valueOf(cTOvalImpl.sizeOfPathArray());
            case 19:
                return Integer.valueOf(cTOvalImpl.sizeOfHandlesArray());
            case 20:
                return Integer.valueOf(cTOvalImpl.sizeOfFillArray());
            case 21:
                return Integer.valueOf(cTOvalImpl.sizeOfFormulasArray());
            // Any kind outside 0 to 21, including negative values and 22, reads the wrap array, so
            // an out-of-range kind returns the wrap count rather than failing.
            default:
                return Integer.valueOf(cTOvalImpl.sizeOfWrapArray());
        }
    }
}
