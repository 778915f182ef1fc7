/*
 * Supplier that reports how many child elements of a single kind one VML round-rectangle bean
 * holds. It chooses the XMLBeans sizeOf...Array call by kind and boxes the count. The count is
 * read on each get() rather than at construction, so it follows later inserts and removals on the
 * bean.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class RoundRectSizeSupplier implements Supplier {
    public final int kind;
    public final CTRoundRectImpl impl;

    /**
     * Kind and bean are both final, so one instance always measures the same element array of the
     * same bean.
     */
    public RoundRectSizeSupplier(CTRoundRectImpl cTRoundRectImpl, int kind) {
        this.kind = kind;
        this.impl = cTRoundRectImpl;
    }

    @Override
    public final Object get() {
        // Each case reads a separate array; a new kind needs its own case above default, since
        // default already takes every unlisted value.
        switch (kind) {
            case 0:
                // Example: kind 0 counts shadow children, so a round rectangle with no shadow
                // element gives 0.
                return Integer.valueOf(this.impl.sizeOfShadowArray());
            case 1:
                return Integer.valueOf(this.impl.sizeOfFillArray());
            case 2:
                return Integer.valueOf(this.impl.sizeOfClippathArray());
            case 3:
                return Integer.valueOf(this.impl.sizeOfPathArray());
            case 4:
                return Integer.valueOf(this.impl.sizeOfBorderleftArray());
            case 5:
                return Integer.valueOf(this.impl.sizeOfTextdataArray());
            case 6:
                return Integer.valueOf(this.impl.sizeOfHandlesArray());
            case 7:
                return Integer.valueOf(this.impl.sizeOfBorderbottomArray());
            case 8:
                return Integer.valueOf(this.impl.sizeOfSkewArray());
            case 9:
                return Integer.valueOf(this.impl.sizeOfCalloutArray());
            case 10:
                return Integer.valueOf(this.impl.sizeOfClientDataArray());
            case 11:
                return Integer.valueOf(this.impl.sizeOfFormulasArray());
            case 12:
                return Integer.valueOf(this.impl.sizeOfTextboxArray());
            case 13:
                return Integer.valueOf(this.impl.sizeOfWrapArray());
            case 14:
                return Integer.valueOf(this.impl.sizeOfImagedataArray());
            case 15:
                return Integer.valueOf(this.impl.sizeOfSignaturelineArray());
            case 16:
                return Integer.valueOf(this.impl.sizeOfTextpathArray());
            case 17:
                return Integer.valueOf(this.impl.sizeOfLockArray());
            case 18:
                return Integer.valueOf(this.impl.sizeOfExtrusionArray());
            case 19:
                return Integer.valueOf(this.impl.sizeOfStrokeArray());
            case 20:
                return Integer.valueOf(this.impl.sizeOfAnchorlockArray());
            case 21:
                return Integer.valueOf(this.impl.sizeOfBordertopArray());
            // Kinds outside 0 to 21, negatives included, count borderright elements instead of
            // failing.
            default:
                return Integer.valueOf(this.impl.sizeOfBorderrightArray());
        }
    }
}
