/*
 * Reports, as a boxed Integer, how many identity-constraint children one XML Schema element has:
 * kind 0 counts keyref entries, 1 counts unique entries, and any other value counts key entries.
 * The count is read on each get call, so it reflects the element's current state.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;

public final class ElementCountSupplier implements Supplier {
    public final ElementImpl element;
    public final int kind;

    public ElementCountSupplier(ElementImpl element, int index) {
        this.kind = index;
        this.element = element;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        ElementImpl elementImpl = this.element;
        switch (i) {
            case 0:
                return Integer.valueOf(elementImpl.sizeOfKeyrefArray());
            case 1:
                return Integer.valueOf(elementImpl.sizeOfUniqueArray());
            default:
                return Integer.valueOf(elementImpl.sizeOfKeyArray());
        }
    }
}
