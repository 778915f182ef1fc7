/*
 * Returns one attribute of an Escher property on each get call, picked by kind: 0 gives the id, 1
 * the name, 2 the property number, and any other value the size.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherProperty;

public final class EscherPropertyAccessor implements Supplier {
    public final int kind;
    public final EscherProperty property;

    public EscherPropertyAccessor(int kind, EscherProperty property) {
        this.kind = kind;
        this.property = property;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        EscherProperty escherProperty = this.property;
        switch (i) {
            case 0:
                return escherProperty.getId();
            case 1:
                return escherProperty.getName();
            case 2:
                // The number is boxed as a Short on purpose, so a caller receives a Short object
                // and not an Integer.
                return Short.valueOf(escherProperty.getPropertyNumber());
            default:
                return escherProperty.getPropertySize();
        }
    }
}
