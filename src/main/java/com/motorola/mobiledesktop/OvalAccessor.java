/*
 * Turns an index into a child element of one CTOvalImpl so that index-based accessors can be
 * passed as a Function. The kind fixed at construction selects a get-array or insert-new call for
 * text data, image data, client data, locks, wraps, paths, handles, fills or formulas. apply
 * unboxes its Integer argument and passes it on.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalAccessor implements Function {
    public final int kind;
    public final CTOvalImpl oval;

    public OvalAccessor(CTOvalImpl cTOvalImpl, int i) {
        this.kind = i;
        this.oval = cTOvalImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // A null argument throws NullPointerException when unboxed, and a non-Integer throws
        // ClassCastException, both before the switch.
        int intValue = ((Integer) obj).intValue();
        CTOvalImpl cTOvalImpl = this.oval;
        switch (i) {
            case 0:
                return cTOvalImpl.insertNewTextdata(intValue);
            case 1:
                return cTOvalImpl.getImagedataArray(intValue);
            case 2:
                return cTOvalImpl.insertNewImagedata(intValue);
            case 3:
                return cTOvalImpl.getClientDataArray(intValue);
            case 4:
                return cTOvalImpl.insertNewClientData(intValue);
            case 5:
                return cTOvalImpl.getLockArray(intValue);
            case 6:
                return cTOvalImpl.insertNewLock(intValue);
            case 7:
                return cTOvalImpl.insertNewWrap(intValue);
            case 8:
                return cTOvalImpl.getPathArray(intValue);
            case 9:
                return cTOvalImpl.insertNewPath(intValue);
            case 10:
                return cTOvalImpl.getHandlesArray(intValue);
            case 11:
                return cTOvalImpl.insertNewHandles(intValue);
            case 12:
                return cTOvalImpl.getFillArray(intValue);
            case 13:
                return cTOvalImpl.insertNewFill(intValue);
            case 14:
                return cTOvalImpl.getFormulasArray(intValue);
            // Kind 15 and every value outside 0 to 14 insert a new formulas element, e.g. kind -1
            // does the same as kind 15.
            default:
                return cTOvalImpl.insertNewFormulas(intValue);
        }
    }
}
