/*
 * A Supplier bound to one EscherContainerRecord. Kind 0 returns the result of
 * EscherContainerRecord.a for that record. Any other kind returns the record's isContainerRecord
 * answer, boxed as a Boolean.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherContainerRecord;

public final class EscherRecordSupplier2 implements Supplier {
    public final EscherContainerRecord record;
    public final int kind;

    public EscherRecordSupplier2(EscherContainerRecord escherContainerRecord, int i) {
        this.kind = i;
        this.record = escherContainerRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return EscherContainerRecord.a(this.record);
            default:
                EscherContainerRecord escherContainerRecord = this.record;
                return escherContainerRecord.isContainerRecord();
        }
    }
}
