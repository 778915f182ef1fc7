/*
 * Wraps a POI EscherArrayProperty and one of its read operations as a Supplier, picked by kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;

public final class EscherArrayPropertySupplier implements Supplier {
    public final EscherArrayProperty property;
    public final int kind;

    public EscherArrayPropertySupplier(EscherArrayProperty property, int i) {
        this.kind = i;
        this.property = property;
    }

    @Override // java.util.function.Supplier
    public Object get() {
        int i = this.kind;
        EscherArrayProperty property = this.property;
        // Kinds 1 to 3 box, as Integer, the element count in the array, the element count in
        // memory and the element size. Kind 0 delegates to the static method c, and any other
        // value to b.
        switch (i) {
            case 0:
                return EscherArrayProperty.c(property);
            case 1:
                return Integer.valueOf(property.getNumberOfElementsInArray());
            case 2:
                return Integer.valueOf(property.getNumberOfElementsInMemory());
            case 3:
                return Integer.valueOf(property.getSizeOfElements());
            default:
                return EscherArrayProperty.b(property);
        }
    }
}
