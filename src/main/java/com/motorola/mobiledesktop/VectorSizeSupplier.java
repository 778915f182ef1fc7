/*
 * Supplier that reports how many elements of one vector element type a CTVectorImpl holds, the
 * type being fixed by kind at construction. get calls the matching sizeOf...Array method and boxes
 * the count as an Integer. Kinds 0 to 18 each map to one type, and any other kind, negatives
 * included, reports the ui1 count. The vector is read again on every call, so the result follows
 * later changes to it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

public final class VectorSizeSupplier implements Supplier {
    /**
     * Chooses the element type; the mapping is listed in get, and no range check is made at
     * construction.
     */
    public final int kind;
    public final CTVectorImpl vector;

    public VectorSizeSupplier(CTVectorImpl cTVectorImpl, int i) {
        this.kind = i;
        this.vector = cTVectorImpl;
    }

    @Override
    public final Object get() {
        CTVectorImpl cTVectorImpl = this.vector;
        int i = this.kind;
        switch (i) {
            case 0:
                // Counts are recomputed per call rather than cached.
                return Integer.valueOf(cTVectorImpl.sizeOfBstrArray());
            case 1:
                return Integer.valueOf(cTVectorImpl.sizeOfUi2Array());
            case 2:
                return Integer.valueOf(cTVectorImpl.sizeOfUi4Array());
            case 3:
                return Integer.valueOf(cTVectorImpl.sizeOfDateArray());
            case 4:
                return Integer.valueOf(cTVectorImpl.sizeOfClsidArray());
            case 5:
                return Integer.valueOf(cTVectorImpl.sizeOfI2Array());
            case 6:
                return Integer.valueOf(cTVectorImpl.sizeOfBoolArray());
            case 7:
                return Integer.valueOf(cTVectorImpl.sizeOfR4Array());
            case 8:
                return Integer.valueOf(cTVectorImpl.sizeOfI1Array());
            case 9:
                return Integer.valueOf(cTVectorImpl.sizeOfFiletimeArray());
            case 10:
                return Integer.valueOf(cTVectorImpl.sizeOfLpstrArray());
            case 11:
                return Integer.valueOf(cTVectorImpl.sizeOfR8Array());
            case 12:
                return Integer.valueOf(cTVectorImpl.sizeOfI4Array());
            case 13:
                return Integer.valueOf(cTVectorImpl.sizeOfUi8Array());
            case 14:
                return Integer.valueOf(cTVectorImpl.sizeOfLpwstrArray());
            case 15:
                return Integer.valueOf(cTVectorImpl.sizeOfErrorArray());
            case 16:
                return Integer.valueOf(cTVectorImpl.sizeOfVariantArray());
            case 17:
                return Integer.valueOf(cTVectorImpl.sizeOfI8Array());
            case 18:
                return Integer.valueOf(cTVectorImpl.sizeOfCyArray());
            // Example: kind 42 or -1 both land here and return sizeOfUi1Array().
            default:
                return Integer.valueOf(cTVectorImpl.sizeOfUi1Array());
        }
    }
}
