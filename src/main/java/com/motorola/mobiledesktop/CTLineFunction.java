/*
 * Exposes one indexed operation of a CTLineImpl as a java.util.function.Function from an Integer
 * index to an element object, so callers can pass that operation wherever a function is expected.
 * The kind field is fixed at construction. It picks whether apply reads an existing element
 * through a get...Array call or creates one through an insertNew call, and which element type it
 * touches.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class CTLineFunction implements Function {
    public final int kind;
    public final CTLineImpl line;

    public CTLineFunction(CTLineImpl cTLineImpl, int i) {
        this.kind = i;
        this.line = cTLineImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        // The argument must be an Integer: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTLineImpl cTLineImpl = this.line;
        switch (i) {
            case 0:
                return cTLineImpl.insertNewClientData(intValue);
            case 1:
                return cTLineImpl.getBorderbottomArray(intValue);
            case 2:
                return cTLineImpl.insertNewBorderbottom(intValue);
            case 3:
                return cTLineImpl.getFillArray(intValue);
            case 4:
                return cTLineImpl.insertNewFill(intValue);
            case 5:
                return cTLineImpl.getTextpathArray(intValue);
            case 6:
                return cTLineImpl.insertNewTextpath(intValue);
            case 7:
                return cTLineImpl.insertNewBorderright(intValue);
            case 8:
                return cTLineImpl.getPathArray(intValue);
            case 9:
                return cTLineImpl.insertNewPath(intValue);
            case 10:
                return cTLineImpl.getTextboxArray(intValue);
            case 11:
                return cTLineImpl.insertNewTextbox(intValue);
            case 12:
                return cTLineImpl.getLockArray(intValue);
            case 13:
                return cTLineImpl.insertNewLock(intValue);
            case 14:
                return cTLineImpl.getAnchorlockArray(intValue);
            // Every kind outside 0 to 14, negatives included, inserts an anchorlock element.
            default:
                return cTLineImpl.insertNewAnchorlock(intValue);
        }
    }
}
