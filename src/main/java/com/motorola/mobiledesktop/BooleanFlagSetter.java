/*
 * Wraps a two-argument callback so that each (object, index) pair it receives goes to one of two
 * static XmlComplexContentImpl helpers. The boolean array shared by reference is passed along with
 * the pair, and the type chosen at construction picks the helper.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;

public final class BooleanFlagSetter implements BiConsumer {
    public final int type;
    public final boolean[] flags;

    public BooleanFlagSetter(boolean[] flags, int type) {
        this.type = type;
        this.flags = flags;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Type 0 selects the i helper; any other type value, negative ones included, falls through
        // to a.
        switch (this.type) {
            case 0:
                // The casts throw ClassCastException unless obj is an XmlObjectBase and obj2 an
                // Integer.
                XmlComplexContentImpl.i(this.flags, (XmlObjectBase) obj, (Integer) obj2);
                break;
            default:
                XmlComplexContentImpl.a(this.flags, (XmlObjectBase) obj, (Integer) obj2);
                break;
        }
    }
}
