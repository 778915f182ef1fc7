/*
 * Adapts an XML defined-names element to a Function over an Integer index. Mode 0 reads the entry
 * at that index, and any other mode inserts a new entry there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalDefinedNamesImpl;

public final class DefinedNameFunction implements Function {
    public final int mode;
    public final CTExternalDefinedNamesImpl definedNames;

    public DefinedNameFunction(CTExternalDefinedNamesImpl definedNames, int mode) {
        this.mode = mode;
        this.definedNames = definedNames;
    }

    @Override // java.util.function.Function
    public final Object apply(Object arg) {
        // A null or non-Integer argument throws during the cast or unboxing, before any lookup.
        int index = (Integer) arg;
        switch (this.mode) {
            case 0:
                return this.definedNames.getDefinedNameArray(index);
            default:
                return this.definedNames.insertNewDefinedName(index);
        }
    }
}
