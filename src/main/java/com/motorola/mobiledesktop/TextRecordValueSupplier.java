/*
 * Supplies one property of an Apache POI chart TextRecord, chosen by a type code fixed at
 * construction. The property is read from the record each time get is called, so later changes to
 * the record show through. Numeric results are boxed because get returns Object.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.TextRecord;

public final class TextRecordValueSupplier implements Supplier {
    public final int type;
    public final TextRecord record;

    public TextRecordValueSupplier(TextRecord textRecord, int i) {
        this.type = i;
        this.record = textRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.type;
        TextRecord textRecord = this.record;
        // Codes 0 to 12 map to one getter each, and any other code, including negatives, returns
        // getY. Example: 4 gives the rotation and 20 the Y position.
        switch (i) {
            case 0:
                return textRecord.getHorizontalAlignment();
            case 1:
                return textRecord.getWidth();
            case 2:
                return textRecord.getHeight();
            case 3:
                return textRecord.getOptions1();
            case 4:
                return textRecord.getRotation();
            case 5:
                return textRecord.getOptions2();
            case 6:
                return textRecord.getDataLabelPlacement();
            case 7:
                return textRecord.getIndexOfColorValue();
            case 8:
                return textRecord.getTextRotation();
            case 9:
                return textRecord.getVerticalAlignment();
            case 10:
                return textRecord.getDisplayMode();
            case 11:
                return textRecord.getRgbColor();
            case 12:
                return textRecord.getX();
            default:
                return textRecord.getY();
        }
    }
}
