/*
 * Function from an Integer index to a CTRowFieldsImpl call: kind 0 returns getFieldArray at that
 * index, and any other kind returns insertNewField at that index. A null input fails on unboxing.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;

public final class RowFieldsFunction implements Function {
    public final int kind;
    public final CTRowFieldsImpl impl;

    public RowFieldsFunction(CTRowFieldsImpl impl, int i) {
        this.kind = i;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        int intValue = ((Integer) obj).intValue();
        CTRowFieldsImpl impl = this.impl;
        switch (kind) {
            case 0:
                return impl.getFieldArray(intValue);
            default:
                return impl.insertNewField(intValue);
        }
    }
}
