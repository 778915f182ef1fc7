/*
 * Adapts a record visitor to java.util.function.Consumer so that records in a collection can be
 * passed to it. The kind chosen at construction sets the type each element is cast to before
 * visitRecord.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.aggregates.RecordAggregate;

public final class RecordVisitorConsumer implements Consumer {
    public final int kind;
    public final RecordAggregate.RecordVisitor visitor;

    public RecordVisitorConsumer(RecordAggregate.RecordVisitor recordVisitor, int i) {
        this.kind = i;
        this.visitor = recordVisitor;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        RecordAggregate.RecordVisitor recordVisitor = this.visitor;
        switch (i) {
            case 0:
                // With kind 0, every element must be a DVRecord, or the cast throws
                // ClassCastException.
                recordVisitor.visitRecord((DVRecord) obj);
                return;
            default:
                // Any other kind only needs the element to be a Record.
                recordVisitor.visitRecord((Record) obj);
                return;
        }
    }
}
