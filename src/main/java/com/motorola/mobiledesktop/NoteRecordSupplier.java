/*
 * Supplier that reads one property of a NoteRecord on each call, picked by mode: 0 row, 1 column,
 * 2 flags, 3 shape id, and any other value the author. Row, column and shape id come back boxed as
 * Integer, while flags and author are returned as the record gives them.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.NoteRecord;

public final class NoteRecordSupplier implements Supplier {
    public final int mode;
    public final NoteRecord record;

    public NoteRecordSupplier(NoteRecord noteRecord, int i) {
        this.mode = i;
        this.record = noteRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.mode;
        NoteRecord noteRecord = this.record;
        switch (i) {
            case 0:
                return Integer.valueOf(noteRecord.getRow());
            case 1:
                return Integer.valueOf(noteRecord.getColumn());
            case 2:
                return noteRecord.getFlags();
            case 3:
                return Integer.valueOf(noteRecord.getShapeId());
            default:
                return noteRecord.getAuthor();
        }
    }
}
