/*
 * Wraps a StyleRecord with a selector fixed at construction. get() calls the matching accessor on
 * the record each time and returns its result.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.StyleRecord;

public final class StyleRecordSupplier implements Supplier {
    public final int selector;
    public final StyleRecord record;

    public StyleRecordSupplier(StyleRecord record, int selector) {
        this.selector = selector;
        this.record = record;
    }

    @Override
    public final Object get() {
        int selector = this.selector;
        StyleRecord record = this.record;
        // Selectors 0 to 3 pick getXFIndex or one of the static helpers. Any other value returns
        // getName.
        switch (selector) {
            case 0:
                return record.getXFIndex();
            case 1:
                return StyleRecord.a(record);
            case 2:
                return StyleRecord.b(record);
            case 3:
                return StyleRecord.c(record);
            default:
                return record.getName();
        }
    }
}
