/*
 * Adapts a spreadsheet row to a Function over an integer cell index: kind 0 returns the existing
 * cell at that index, and any other kind inserts a new cell there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;

/**
 * Function to get or insert cells in a table row.
 */
public final class CellFunction implements Function {
    public final int kind;

    public final CTRowImpl row;

    public CellFunction(CTRowImpl row, int kind) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    final public Object apply(Object index) {
        switch (kind) {
            case 0:
                return row.getCArray((int) index);
            default:
                return row.insertNewC((int) index);
        }
    }
}
