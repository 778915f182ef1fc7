/*
 * Supplier that defers one of two static DBCellRecord calls until get() runs; the mode fixed at
 * construction picks which.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.DBCellRecord;

public final class DbCellRecordSupplier implements Supplier {
    public final DBCellRecord record;
    public final int mode;

    public DbCellRecordSupplier(DBCellRecord dbCellRecord, int mode) {
        this.mode = mode;
        this.record = dbCellRecord;
    }

    @Override
    public final Object get() {
        DBCellRecord dBCellRecord = record;
        // Mode 0 calls a; every other value, negatives included, calls b.
        switch (mode) {
            case 0:
                return DBCellRecord.a(dBCellRecord);
            default:
                return DBCellRecord.b(dBCellRecord);
        }
    }
}
