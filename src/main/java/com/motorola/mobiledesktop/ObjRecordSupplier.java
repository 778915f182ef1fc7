/*
 * Supplier over one ObjRecord that returns ObjRecord.a(record) for type 0 and ObjRecord.b(record)
 * for any other type; the call is made only when get is invoked.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.ObjRecord;

public final class ObjRecordSupplier implements Supplier {
    public final int type;
    public final ObjRecord record;

    public ObjRecordSupplier(ObjRecord objRecord, int i) {
        this.type = i;
        this.record = objRecord;
    }

    @Override
    public final Object get() {
        int i = this.type;
        ObjRecord objRecord = this.record;
        switch (i) {
            case 0:
                return ObjRecord.a(objRecord);
            default:
                return ObjRecord.b(objRecord);
        }
    }
}
