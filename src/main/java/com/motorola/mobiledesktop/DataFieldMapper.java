/*
 * Adapts a CTDataFieldsImpl into a Function from an Integer index to a data field. The mode fixed
 * at construction decides whether it reads the element at that index or inserts a new one there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataFieldsImpl;

public final class DataFieldMapper implements Function {
    public final int mode;
    public final CTDataFieldsImpl impl;

    public DataFieldMapper(final CTDataFieldsImpl impl, final int mode) {
        this.mode = mode;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object value) {
        // The argument must be an Integer: a null fails with NullPointerException on unboxing, and
        // any other type fails the cast.
        int index = (Integer)value;
        switch(this.mode) {
            case 0:
                value = this.impl.getDataFieldArray(index);
                return value;
            // Any mode other than 0, for example 1, inserts rather than reads.
            default:
                value = this.impl.insertNewDataField(index);
                return value;
        }
    }
}
