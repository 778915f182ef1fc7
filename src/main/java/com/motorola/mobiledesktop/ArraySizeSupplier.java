/*
 * Reports the size of one array in a wrapped CTRunTrackChangeImpl, chosen by a fixed index. Each
 * instance is bound to one target and one index, and get() looks up the matching sizeOf method
 * again on every call, so the result follows later changes to the target.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

/**
 * Supplier of a boxed Integer, which lets the size be read lazily by code that holds only a
 * Supplier.
 */
public final class ArraySizeSupplier implements Supplier {
    /**
     * Picks which sizeOf method get() calls: 0 through 28 map to the cases below, and any other
     * value, negative or above 28, falls to the default branch.
     */
    public final int index;
    public final CTRunTrackChangeImpl target;

    public ArraySizeSupplier(CTRunTrackChangeImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The target is read again on each call, so the same supplier can return different counts
        // over time. For example, index 10 returns sizeOfRArray(), and index 99 returns
        // sizeOfDelArray() through the default.
        switch (this.index) {
            case 0:
                return Integer.valueOf(this.target.sizeOfCustomXmlDelRangeStartArray());
            case 1:
                return Integer.valueOf(this.target.sizeOfPermEndArray());
            case 2:
                return Integer.valueOf(this.target.sizeOfEqArrArray());
            case 3:
                return Integer.valueOf(this.target.sizeOfMoveToRangeStartArray());
            case 4:
                return Integer.valueOf(this.target.sizeOfMoveToRangeEndArray());
            case 5:
                return Integer.valueOf(this.target.sizeOfBookmarkStartArray());
            case 6:
                return Integer.valueOf(this.target.sizeOfOMathParaArray());
            case 7:
                return Integer.valueOf(this.target.sizeOfSmartTagArray());
            case 8:
                return Integer.valueOf(this.target.sizeOfCustomXmlArray());
            case 9:
                return Integer.valueOf(this.target.sizeOfCustomXmlMoveFromRangeStartArray());
            case 10:
                return Integer.valueOf(this.target.sizeOfRArray());
            case 11:
                return Integer.valueOf(this.target.sizeOfProofErrArray());
            case 12:
                return Integer.valueOf(this.target.sizeOfSdtArray());
            case 13:
                return Integer.valueOf(this.target.sizeOfCustomXmlMoveToRangeEndArray());
            case 14:
                return Integer.valueOf(this.target.sizeOfBoxArray());
            case 15:
                return Integer.valueOf(this.target.sizeOfCustomXmlDelRangeEndArray());
            case 16:
                return Integer.valueOf(this.target.sizeOfSSubSupArray());
            case 17:
                return Integer.valueOf(this.target.sizeOfPermStartArray());
            case 18:
                return Integer.valueOf(this.target.sizeOfSPreArray());
            case 19:
                return Integer.valueOf(this.target.sizeOfNaryArray());
            case 20:
                return Integer.valueOf(this.target.sizeOfDArray());
            case 21:
                return Integer.valueOf(this.target.sizeOfPhantArray());
            case 22:
                return Integer.valueOf(this.target.sizeOfBarArray());
            case 23:
                return Integer.valueOf(this.target.sizeOfMArray());
            case 24:
                return Integer.valueOf(this.target.sizeOfMoveFromRangeStartArray());
            case 25:
                return Integer.valueOf(this.target.sizeOfMoveToArray());
            case 26:
                return Integer.valueOf(this.target.sizeOfDirArray());
            case 27:
                return Integer.valueOf(this.target.sizeOfAccArray());
            case 28:
                return Integer.valueOf(this.target.sizeOfMoveFromRangeEndArray());
            // The default case serves index 29 and every index not matched above, so an index
            // outside 0..28 is not rejected.
            default:
                return Integer.valueOf(this.target.sizeOfDelArray());
        }
    }
}
