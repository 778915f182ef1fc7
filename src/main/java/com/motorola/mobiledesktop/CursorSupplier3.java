/*
 * Returns the result of one of five static Cursor methods, each called with the stored index and
 * cursor. The type set at construction picks the method: 0 to 3 each map to their own call, and
 * every other value, including negative ones, falls through to the default call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.store.Cursor;

public final class CursorSupplier3 implements Supplier {
    public final int type;
    public final Cursor cursor;
    public final int index;

    /**
     * The parameter order differs from the field order: the second argument becomes index and the
     * third becomes type.
     */
    public CursorSupplier3(Cursor cursor, int i, int i2) {
        this.type = i2;
        this.cursor = cursor;
        this.index = i;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                Cursor cursor = this.cursor;
                return Cursor.R0(this.index, cursor);
            case 1:
                Cursor cursor2 = this.cursor;
                return Cursor.B1(this.index, cursor2);
            case 2:
                Cursor cursor3 = this.cursor;
                return Cursor.m1(this.index, cursor3);
            case 3:
                Cursor cursor4 = this.cursor;
                return Cursor.p1(this.index, cursor4);
            default:
                Cursor cursor5 = this.cursor;
                return Cursor.m0(this.index, cursor5);
        }
    }
}
