/*
 * Supplies one field of a spreadsheet record on demand. The mode chooses both the record type
 * expected and the field read.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.StandardRecord;
import org.apache.poi.hssf.record.UserSViewEnd;
import org.apache.poi.hssf.record.VCenterRecord;
import org.apache.poi.hssf.record.WriteAccessRecord;
import org.apache.poi.hssf.record.pivottable.ViewSourceRecord;

public final class RecordFieldSupplier implements Supplier {
    /**
     * 0 reads rawData of a UserSViewEnd, 1 reads the vcenter flag of a VCenterRecord, 2 reads the
     * vs property of a ViewSourceRecord, and any other value reads the username of a
     * WriteAccessRecord.
     */
    public final int mode;
    public final StandardRecord record;

    public RecordFieldSupplier(StandardRecord standardRecord, int i) {
        this.mode = i;
        this.record = standardRecord;
    }

    @Override
    public final Object get() {
        int i = this.mode;
        StandardRecord standardRecord = this.record;
        // The record must match the mode's type, or the cast throws ClassCastException.
        switch (i) {
            case 0:
                return ((UserSViewEnd) standardRecord).getGenericProperties().get("rawData").get();
            case 1:
                return ((VCenterRecord) standardRecord).getVCenter();
            case 2:
                return ((ViewSourceRecord) standardRecord).getGenericProperties().get("vs").get();
            default:
                return ((WriteAccessRecord) standardRecord).getUsername();
        }
    }
}
