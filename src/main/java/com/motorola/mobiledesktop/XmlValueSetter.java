/*
 * Sets an XML object's byte value from the captured array, at the Integer index given as the
 * second argument; both kinds do the same thing.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;

public final class XmlValueSetter implements BiConsumer {
    public final int kind;
    public final byte[] bytes;

    public XmlValueSetter(byte[] bArr, int i) {
        this.kind = i;
        this.bytes = bArr;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((XmlObjectBase) obj).setByteValue(this.bytes[(Integer) obj2]);
                return;
            default:
                ((XmlObjectBase) obj).setByteValue(this.bytes[(Integer) obj2]);
                return;
        }
    }
}
