/*
 * Turns a round-rectangle element into a Function from an Integer index to one of its child
 * elements. The accessorId fixed at construction chooses the child type and whether to read the
 * existing entry at that index or insert a new one there. Ids 0 to 14 each pick one call, and any
 * other id, negative ones included, inserts a bordertop.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectChildAccessor implements Function {
    public final int accessorId;
    public final CTRoundRectImpl roundRect;

    public RoundRectChildAccessor(CTRoundRectImpl cTRoundRectImpl, int i) {
        this.accessorId = i;
        this.roundRect = cTRoundRectImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.accessorId;
        CTRoundRectImpl cTRoundRectImpl = this.roundRect;
        // The input must be a non-null Integer: anything else fails the cast, and null fails
        // unboxing with a NullPointerException before any child is touched.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                return cTRoundRectImpl.insertNewImagedata(intValue);
            case 1:
                return cTRoundRectImpl.getSignaturelineArray(intValue);
            case 2:
                return cTRoundRectImpl.insertNewSignatureline(intValue);
            case 3:
                return cTRoundRectImpl.getTextpathArray(intValue);
            case 4:
                return cTRoundRectImpl.insertNewTextpath(intValue);
            case 5:
                return cTRoundRectImpl.getLockArray(intValue);
            case 6:
                return cTRoundRectImpl.insertNewLock(intValue);
            case 7:
                return cTRoundRectImpl.insertNewBorderright(intValue);
            case 8:
                return cTRoundRectImpl.getExtrusionArray(intValue);
            case 9:
                return cTRoundRectImpl.insertNewExtrusion(intValue);
            case 10:
                return cTRoundRectImpl.getStrokeArray(intValue);
            case 11:
                return cTRoundRectImpl.insertNewStroke(intValue);
            case 12:
                return cTRoundRectImpl.getAnchorlockArray(intValue);
            case 13:
                return cTRoundRectImpl.insertNewAnchorlock(intValue);
            case 14:
                return cTRoundRectImpl.getBordertopArray(intValue);
            default:
                return cTRoundRectImpl.insertNewBordertop(intValue);
        }
    }
}
