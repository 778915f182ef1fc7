/*
 * Function from an Integer index to a child element of a VML shape type. The fixed selector
 * chooses the element kind and whether to read an existing entry (get...Array) or insert a new one
 * (insertNew...) at that index. Selectors 0 to 28 each pick one call, and any other value reads a
 * client data entry.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapeTypeChildFunction implements Function {
    public final int selector;
    public final CTShapetypeImpl shapeType;

    public ShapeTypeChildFunction(CTShapetypeImpl ctShapeTypeImpl, int selector) {
        this.selector = selector;
        this.shapeType = ctShapeTypeImpl;
    }

    @Override
    public final Object apply(Object o) {
        // A null input throws on unboxing before any selector is checked.
        int index = (Integer) o;
        // Selector codes don't follow element order. Lock is read at 0 but inserted at 15, and
        // bordertop is read at 5 but inserted at 8, so check the whole table before adding a code.
        switch (this.selector) {
            case 0:
                return this.shapeType.getLockArray(index);
            case 1:
                return this.shapeType.getCalloutArray(index);
            case 2:
                // Example: selector 2 with input 0 returns the result of insertNewCallout(0), a
                // new callout at index 0.
                return this.shapeType.insertNewCallout(index);
            case 3:
                return this.shapeType.getWrapArray(index);
            case 4:
                return this.shapeType.insertNewWrap(index);
            case 5:
                return this.shapeType.getBordertopArray(index);
            case 6:
                return this.shapeType.getTextpathArray(index);
            case 7:
                return this.shapeType.insertNewTextpath(index);
            case 8:
                return this.shapeType.insertNewBordertop(index);
            case 9:
                return this.shapeType.getClippathArray(index);
            case 10:
                return this.shapeType.insertNewClippath(index);
            case 11:
                return this.shapeType.getHandlesArray(index);
            case 12:
                return this.shapeType.insertNewHandles(index);
            case 13:
                return this.shapeType.getFillArray(index);
            case 14:
                return this.shapeType.insertNewFill(index);
            case 15:
                return this.shapeType.insertNewLock(index);
            case 16:
                return this.shapeType.getBorderrightArray(index);
            case 17:
                return this.shapeType.insertNewBorderright(index);
            case 18:
                return this.shapeType.getStrokeArray(index);
            case 19:
                return this.shapeType.insertNewStroke(index);
            case 20:
                return this.shapeType.getFormulasArray(index);
            case 21:
                return this.shapeType.insertNewFormulas(index);
            case 22:
                return this.shapeType.getTextboxArray(index);
            case 23:
                return this.shapeType.insertNewTextbox(index);
            case 24:
                return this.shapeType.getBorderbottomArray(index);
            case 25:
                return this.shapeType.insertNewBorderbottom(index);
            case 26:
                return this.shapeType.getTextdataArray(index);
            case 27:
                return this.shapeType.insertNewTextdata(index);
            case 28:
                return this.shapeType.getBorderleftArray(index);
            // Negative codes and codes from 29 up all land here.
            default:
                return this.shapeType.getClientDataArray(index);
        }
    }
}
