/*
 * Adapts indexed access on a CTClientDataImpl to a Function, so that callers can pass a fixed
 * selector plus an index and get back one element or newly inserted entry. The selector is fixed
 * at construction and chosen once per apply call from 29 explicit cases. Several cases come in
 * xget/insertNew pairs over the same property, for example 1 and 2 for NoThreeD2, 3 and 4 for
 * AutoScale, and 22 and 23 for FmlaGroup.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.util.function.Function;

public final class ClientDataArrayFunction implements Function {
    public final CTClientDataImpl clientData;
    public final int selector;

    public ClientDataArrayFunction(CTClientDataImpl clientData, int cTClientDataSelector) {
         this.clientData = clientData;
         this.selector = cTClientDataSelector;
    }

    @Override
    public final Object apply(Object input) {
        // The input is unboxed as an Integer. A null input throws NullPointerException and any
        // other type throws ClassCastException before the selector is looked at. The index is
        // passed through unchanged, so its range is whatever the chosen CTClientDataImpl call
        // accepts.
        int idx = (Integer) input;
        switch (selector) {
            case 0: return clientData.insertNewAnchor(idx);
            case 1: return clientData.xgetNoThreeD2Array(idx);
            case 2: return clientData.insertNewNoThreeD2(idx);
            case 3: return clientData.xgetAutoScaleArray(idx);
            case 4: return clientData.insertNewAutoScale(idx);
            case 5: return clientData.xgetMultiLineArray(idx);
            case 6: return clientData.insertNewMultiLine(idx);
            case 7: return clientData.getAutoFillArray(idx);
            case 8: return clientData.getAnchorArray(idx);
            case 9: return clientData.getAutoLineArray(idx);
            case 10: return clientData.getPrintObjectArray(idx);
            case 11: return clientData.getWidthMinArray(idx);
            case 12: return clientData.getLockedArray(idx);
            case 13: return clientData.xgetScriptExtendedArray(idx);
            case 14: return clientData.insertNewScriptExtended(idx);
            case 15: return clientData.getNoThreeD2Array(idx);
            case 16: return clientData.getVisibleArray(idx);
            case 17: return clientData.getScriptExtendedArray(idx);
            case 18: return clientData.getMinArray(idx);
            case 19: return clientData.getCFArray(idx);
            case 20: return clientData.getMaxArray(idx);
            case 21: return clientData.getColoredArray(idx);
            case 22: return clientData.xgetFmlaGroupArray(idx);
            case 23: return clientData.insertNewFmlaGroup(idx);
            case 24: return clientData.getIncArray(idx);
            case 25: return clientData.getMoveWithCellsArray(idx);
            case 26: return clientData.getMultiSelArray(idx);
            case 27: return clientData.getLCTArray(idx);
            case 28: return clientData.getScriptLanguageArray(idx);
            // Selector 29 and every value outside 0 to 28, negatives included, read the UIObj
            // array instead of failing.
            default: return clientData.getUIObjArray(idx);
        }
    }
}
