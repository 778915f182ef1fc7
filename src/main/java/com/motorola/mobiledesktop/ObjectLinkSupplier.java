/*
 * Supplier that reads one value from a chart ObjectLinkRecord, chosen by kind: 0 gives the anchor
 * id, 1 the first link, and any other kind the second link.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.ObjectLinkRecord;

public final class ObjectLinkSupplier implements Supplier {
    public final int kind;
    public final ObjectLinkRecord record;

    public ObjectLinkSupplier(ObjectLinkRecord objectLinkRecord, int i) {
        this.kind = i;
        this.record = objectLinkRecord;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        ObjectLinkRecord objectLinkRecord = this.record;
        // The record is read at each get call, not at construction, so later changes to the record
        // show up.
        switch (i) {
            case 0:
                return objectLinkRecord.getAnchorId();
            case 1:
                return objectLinkRecord.getLink1();
            default:
                return objectLinkRecord.getLink2();
        }
    }
}
