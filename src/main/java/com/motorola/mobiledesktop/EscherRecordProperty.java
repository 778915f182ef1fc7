/*
 * Reads one header property of a POI EscherRecord, chosen by kind, each time get is called, so the
 * value reflects the record at that moment.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherRecord;

public final class EscherRecordProperty implements Supplier {
    // Selects which property of the record is supplied.
    public final int kind;
    public final EscherRecord record;

    public EscherRecordProperty(EscherRecord escherRecord, int i) {
        this.kind = i;
        this.record = escherRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        EscherRecord escherRecord = this.record;
        // Kind 0 gives the record id as an Integer, and 1 to 3 give the version, instance and
        // options as Shorts; any other kind, including negatives, gives the record size as an
        // Integer.
        switch (i) {
            case 0:
                return Integer.valueOf(escherRecord.getRecordId());
            case 1:
                return Short.valueOf(escherRecord.getVersion());
            case 2:
                return Short.valueOf(escherRecord.getInstance());
            case 3:
                return Short.valueOf(escherRecord.getOptions());
            default:
                return Integer.valueOf(escherRecord.getRecordSize());
        }
    }
}
