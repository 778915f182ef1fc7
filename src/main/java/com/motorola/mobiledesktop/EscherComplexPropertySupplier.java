/*
 * Wraps one EscherComplexProperty as a Supplier whose get forwards to a method chosen by the
 * selector fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherComplexProperty;

public final class EscherComplexPropertySupplier implements Supplier {
    public final EscherComplexProperty property;
    public final int selector;

    public EscherComplexPropertySupplier(EscherComplexProperty property, int selector) {
        this.selector = selector;
        this.property = property;
    }

    @Override
    public final Object get() {
        // Selector 0 passes the property to the static EscherComplexProperty.a, and any other
        // value returns getComplexData().
        switch (selector) {
            case 0:
                return EscherComplexProperty.a(property);
            default:
                return property.getComplexData();
        }
    }
}
