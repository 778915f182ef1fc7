/*
 * Turns one indexed operation on a WordprocessingML simple field into a Function that takes an
 * Integer index. Selectors 0, 2, 4 and 6 get the element at that index from the custom XML move-to
 * range end, bookmark end, move-from or bookmark start arrays. Selectors 1, 3 and 5, and any other
 * value, insert a new element of the matching kind at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldAccessor implements Function {
    public final int selector;
    public final CTSimpleFieldImpl field;

    public SimpleFieldAccessor(CTSimpleFieldImpl field, int selector) {
        this.selector = selector;
        this.field = field;
    }

    @Override
    public final Object apply(Object input) {
        int selector = this.selector;
        // The input is unboxed to int, so a null or non-Integer input throws before the selector
        // is checked.
        int intValue = (Integer) input;
        CTSimpleFieldImpl field = this.field;
        switch (selector) {
            case 0:
                return field.getCustomXmlMoveToRangeEndArray(intValue);
            case 1:
                return field.insertNewCustomXmlMoveToRangeEnd(intValue);
            case 2:
                return field.getBookmarkEndArray(intValue);
            case 3:
                return field.insertNewBookmarkEnd(intValue);
            case 4:
                return field.getMoveFromArray(intValue);
            case 5:
                return field.insertNewMoveFrom(intValue);
            case 6:
                return field.getBookmarkStartArray(intValue);
            default:
                return field.insertNewBookmarkStart(intValue);
        }
    }
}
