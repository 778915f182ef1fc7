/*
 * Turns an Integer index into a key, unique or keyref entry of an XML schema element. The value of
 * kind decides whether an existing entry is read or a new one is inserted at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;

public final class ElementFunction implements Function {
    /**
     * 0 reads unique, 1 reads keyref, 2 inserts keyref, 3 inserts unique and 4 reads key; any
     * other value inserts key.
     */
    public final int kind;
    public final ElementImpl element;

    @Override
    public final Object apply(Object object) {
        // A null argument fails on unboxing and a non-Integer argument fails on the cast, both
        // before any element is touched.
        int index = (Integer)object;
        switch (this.kind) {
            default: {
                object = this.element.insertNewKey(index);
                return object;
            }
            case 4: {
                object = this.element.getKeyArray(index);
                return object;
            }
            case 3: {
                object = this.element.insertNewUnique(index);
                return object;
            }
            case 2: {
                object = this.element.insertNewKeyref(index);
                return object;
            }
            case 1: {
                object = this.element.getKeyrefArray(index);
                return object;
            }
            // Case 0 leaves the switch and reaches the getUniqueArray read below.
            case 0: 
        }
        object = this.element.getUniqueArray(index);
        return object;
    }

    public ElementFunction(ElementImpl elementImpl, int n) {
        this.kind = n;
        this.element = elementImpl;
    }
}
