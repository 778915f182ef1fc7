/*
 * Defers one of five static Cursor calls on a fixed cursor and options until get is called, so the
 * call can be passed around as a Supplier; kind picks which call runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.store.Cursor;

public final class CursorSupplier4 implements Supplier {
    public final Cursor cursor;
    public final XmlOptions options;
    public final int kind;

    public CursorSupplier4(Cursor cursor, XmlOptions options, int switchingField) {
        kind = switchingField;
        this.cursor = cursor;
        this.options = options;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 3 each map to their own call; any other value, negatives included, falls to
        // M1.
        switch (kind) {
            case 3:
                return Cursor.A1(cursor, options);
            case 0:
                return Cursor.U0(cursor, options);
            case 1:
                return Cursor.e1(cursor, options);
            case 2:
                return Cursor.h1(cursor, options);
            default:
                return Cursor.M1(cursor, options);
        }
    }
}
