/*
 * Wraps a CTColFieldsImpl as a Function over Integer indexes: kind 0 returns the field already at
 * that index and any other kind inserts a new field there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColFieldsImpl;

public final class ColFieldFunction implements Function {
    public final int kind;
    public final CTColFieldsImpl fields;

    public ColFieldFunction(CTColFieldsImpl fields, int kind) {
        this.kind = kind;
        this.fields = fields;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        // The argument must be an Integer; null fails on unboxing and other types fail the cast.
        int index = (Integer) obj;
        CTColFieldsImpl fields = this.fields;
        switch (kind) {
            case 0:
                return fields.getFieldArray(index);
            default:
                return fields.insertNewField(index);
        }
    }
}
