/*
 * Reads one property of a chart area-format record, chosen by a fixed index: the colors, the
 * pattern, the invert and automatic flags, the raw format flags or the color indexes. Each call
 * reads the record again, so later changes to the record show up.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.AreaFormatRecord;

public final class AreaFormatSupplier implements Supplier<Object> {

    public final int index;
    public final AreaFormatRecord record;

    public AreaFormatSupplier(AreaFormatRecord record, int index) {
        this.index = index;
        this.record = record;
    }

    @Override
    public final Object get() {
        AreaFormatRecord record = this.record;
        // Any index outside 0 to 6, including a negative one, falls to the background color index.
        switch (this.index) {
            case 0:
                return record.getForegroundColor();
            case 1:
                return record.getBackgroundColor();
            case 2:
                return record.getPattern();
            case 3:
                return record.isInvert();
            case 4:
                return record.isAutomatic();
            case 5:
                return record.getFormatFlags();
            case 6:
                return record.getForecolorIndex();
            default:
                return record.getBackcolorIndex();
        }
    }
}
