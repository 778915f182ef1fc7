package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataImpl;

/**
 * The argument must be a non-null Integer row index. null fails on unboxing, and any other type
 * fails on the cast.
 */
public final class SheetRowFunction implements Function {
    public final int opcode;
    public final CTExternalSheetDataImpl impl;

    public SheetRowFunction(CTExternalSheetDataImpl impl, int opcode) {
        this.opcode = opcode;
        this.impl = impl;
    }

    // Opcode 0 reads the row at the index, any other inserts a new row there.
    @Override
    public final Object apply(Object obj) {
        if (this.opcode != 0) {
            return this.impl.insertNewRow((int) ((Integer) obj));
        }
        return this.impl.getRowArray((int) ((Integer) obj));
    }
}
