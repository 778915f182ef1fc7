/*
 * Defers reading one FtrHeader property until get is called: kind 0 gives the record type, 1 gives
 * the grbitFrt value, and any other kind gives the associated range. The header is read again on
 * every call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.common.FtrHeader;

public final class FtrHeaderSupplier implements Supplier {
    public final int kind;
    public final FtrHeader header;

    public FtrHeaderSupplier(FtrHeader ftrHeader, int i) {
        this.kind = i;
        this.header = ftrHeader;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.header.getRecordType();
            case 1:
                return this.header.getGrbitFrt();
            default:
                return this.header.getAssociatedRange();
        }
    }
}
