/*
 * Adapts a CTShapeImpl into a Function over an Integer index, where opcode fixed at construction
 * picks which element array to read from or insert into. Each apply call unboxes the argument and
 * forwards it to the getter or insertNew method that opcode selects.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeElementFunction implements Function {
    /**
     * Values 0 to 20 each select one method; any other value, including negatives, selects
     * insertNewClientData.
     */
    public final int opcode;
    public final CTShapeImpl shape;

    public ShapeElementFunction(CTShapeImpl impl, int i2) {
        this.opcode = i2;
        this.shape = impl;
    }

    @Override
    public final Object apply(Object obj) {
        int opcode = this.opcode;
        // The argument must be an Integer; null fails on unboxing and other types fail the cast.
        int intValue = ((Integer) obj).intValue();
        CTShapeImpl shape = this.shape;
        // For example opcode 12 applied to 3 returns shape.insertNewStroke(3), the stroke inserted
        // at position 3.
        switch (opcode) {
            case 0:
                return shape.getClippathArray(intValue);
            case 1:
                return shape.insertNewClippath(intValue);
            case 2:
                return shape.getBorderbottomArray(intValue);
            case 3:
                return shape.insertNewBorderbottom(intValue);
            case 4:
                return shape.getTextdataArray(intValue);
            case 5:
                return shape.getFillArray(intValue);
            case 6:
                return shape.insertNewFill(intValue);
            case 7:
                return shape.getAnchorlockArray(intValue);
            case 8:
                return shape.insertNewAnchorlock(intValue);
            case 9:
                return shape.getSignaturelineArray(intValue);
            case 10:
                return shape.insertNewSignatureline(intValue);
            case 11:
                return shape.getStrokeArray(intValue);
            case 12:
                return shape.insertNewStroke(intValue);
            case 13:
                return shape.insertNewTextdata(intValue);
            case 14:
                return shape.getBorderrightArray(intValue);
            case 15:
                return shape.insertNewBorderright(intValue);
            case 16:
                return shape.getShadowArray(intValue);
            case 17:
                return shape.insertNewShadow(intValue);
            case 18:
                return shape.getPathArray(intValue);
            case 19:
                return shape.insertNewPath(intValue);
            case 20:
                return shape.getClientDataArray(intValue);
            // Catches 21 and every value outside 0 to 20.
            default:
                return shape.insertNewClientData(intValue);
        }
    }
}
