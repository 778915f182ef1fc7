/*
 * Reads from an Escher client-data record on each get call. Kind 0 returns the result of the
 * record class's static a method applied to this record, and any other kind returns the record's
 * remaining data.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherClientDataRecord;

public final class ClientDataSupplier implements Supplier {
    public final int kind;
    public final EscherClientDataRecord record;

    public ClientDataSupplier(EscherClientDataRecord record, int i) {
        this.kind = i;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    return EscherClientDataRecord.a(this.record);
                }
            default:
                {
                    return this.record.getRemainingData();
                }
        }
    }
}
