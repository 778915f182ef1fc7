/*
 * Lazily reads one property of an Escher option record, chosen by index. Index 0 gives the value
 * behind the "base" generic property, 1 gives whether the record is a container, and any other
 * index gives its Escher property list.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.AbstractEscherOptRecord;

public final class RecordPropertySupplier implements Supplier {
    public final int index;
    public final AbstractEscherOptRecord record;

    public RecordPropertySupplier(AbstractEscherOptRecord abstractEscherOptRecord, int i) {
        this.index = i;
        this.record = abstractEscherOptRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                return this.record.getGenericProperties().get("base").get();
            case 1:
                return Boolean.valueOf(this.record.isContainerRecord());
            default:
                return this.record.getEscherProperties();
        }
    }
}
