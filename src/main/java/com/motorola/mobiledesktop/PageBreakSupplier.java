/*
 * Supplies one value from a page break record on each get() call. Variant 0 gives the break count,
 * boxed, and any other value gives the result of the record class's static helper applied to this
 * record.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.PageBreakRecord;

public final class PageBreakSupplier implements Supplier {
    public final int variant;
    public final PageBreakRecord record;

    public PageBreakSupplier(PageBreakRecord record, int variant) {
        this.variant = variant;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return this.record.getNumBreaks();
            default:
                return PageBreakRecord.a(this.record);
        }
    }
}
