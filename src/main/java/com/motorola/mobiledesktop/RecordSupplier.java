/*
 * Log4j Supplier that builds its value only when get is called: kind 0 calls Record.a with variant
 * and timestamp, and any other kind calls Record.b.
 */
package com.motorola.mobiledesktop;

import org.apache.logging.log4j.util.Supplier;
import org.apache.poi.hslf.record.Record;

public final class RecordSupplier implements Supplier {
    public final int kind;
    public final long timestamp;
    public final int variant;

    @Override // org.apache.logging.log4j.util.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Record.a(this.variant, this.timestamp);
            default:
                return Record.b(this.variant, this.timestamp);
        }
    }

    /**
     * Arguments come in the order timestamp, variant, kind, which differs from the field order.
     */
    public RecordSupplier(long timestamp, int variant, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.variant = variant;
    }
}
