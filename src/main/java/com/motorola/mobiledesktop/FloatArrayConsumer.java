/*
 * BiConsumer that forwards each (XmlObjectBase, Integer) pair to one of two static
 * XmlComplexContentImpl methods, chosen by selector, together with the float array it was built
 * with.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;

public final class FloatArrayConsumer implements BiConsumer {
    public final float[] values;
    public final int selector;

    public FloatArrayConsumer(float[] floatsV, int selectorV) {
        this.selector = selectorV;
        values = floatsV;
    }

    @Override
    public final void accept(Object valueA, Object valueB) {
        // Selector 0 calls b; every other value calls j.
        switch (this.selector) {
            case 0:
                XmlObjectBase xmlObjectBaseA = (XmlObjectBase) valueA;
                // Arguments of other types throw ClassCastException at these casts.
                XmlComplexContentImpl.b(this.values, xmlObjectBaseA, (Integer) valueB);
                return;
            default:
                XmlObjectBase xmlObjectBaseB = (XmlObjectBase) valueA;
                XmlComplexContentImpl.j(this.values, xmlObjectBaseB, (Integer) valueB);
                return;
        }
    }
}
