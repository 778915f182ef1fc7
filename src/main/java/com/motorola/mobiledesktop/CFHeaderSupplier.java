/*
 * Defers one of two reads of a CFHeader12Record until get() is called: type 0 returns the static
 * CFHeader12Record.a applied to the record, and any other type returns the record's
 * getFutureHeader().
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.CFHeader12Record;

public final class CFHeaderSupplier implements Supplier {
    public final int type;
    public final CFHeader12Record record;

    public CFHeaderSupplier(CFHeader12Record record, int n) {
        this.type = n;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return CFHeader12Record.a(this.record);
            default:
                return this.record.getFutureHeader();
        }
    }
}
