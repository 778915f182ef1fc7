/*
 * Wraps a VML rect so that one Function can read or create its indexed child elements. The kind,
 * fixed at construction, chooses the child list and whether apply fetches the existing element at
 * the index or inserts a new one there and returns it.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectPropertyFunction implements Function {
    public final int kind;
    public final CTRectImpl rect;

    public RectPropertyFunction(CTRectImpl rect, int kind) {
        this.kind = kind;
        this.rect = rect;
    }

    @Override // java.util.function.Function
    public final Object apply(Object index) {
        int kind = this.kind;
        int intValue = ((Integer) index).intValue();
        CTRectImpl rect = this.rect;
        switch (kind) {
            // Kinds 1, 3, 5, 8, 10, 12 and 14 read an existing element, and all other kinds,
            // including any value above 14, insert one; for example, kind 4 with index 0 inserts a
            // new first stroke.
            case 0:
                return rect.insertNewBorderright(intValue);
            case 1:
                return rect.getPathArray(intValue);
            case 2:
                return rect.insertNewPath(intValue);
            case 3:
                return rect.getStrokeArray(intValue);
            case 4:
                return rect.insertNewStroke(intValue);
            case 5:
                return rect.getCalloutArray(intValue);
            case 6:
                return rect.insertNewCallout(intValue);
            case 7:
                return rect.insertNewBorderbottom(intValue);
            case 8:
                return rect.getFormulasArray(intValue);
            case 9:
                return rect.insertNewFormulas(intValue);
            case 10:
                return rect.getSkewArray(intValue);
            case 11:
                return rect.insertNewSkew(intValue);
            case 12:
                return rect.getHandlesArray(intValue);
            case 13:
                return rect.insertNewHandles(intValue);
            case 14:
                return rect.getFillArray(intValue);
            default:
                return rect.insertNewFill(intValue);
        }
    }
}
