/*
 * Adapts an xmlbeans schema ElementImpl to a BiConsumer of index and value, where kind picks which
 * indexed array setter receives the pair.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xsdschema.Keybase;
import org.apache.xmlbeans.impl.xb.xsdschema.KeyrefDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;

public final class KeyArraySetter implements BiConsumer {
    public final int kind;
    public final ElementImpl element;

    public KeyArraySetter(ElementImpl elementImpl, int i) {
        this.kind = i;
        this.element = elementImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Kind 0 sets a keyref entry, 1 a unique entry, and any other value a key entry; the first
        // argument must be an Integer index or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.element.setKeyrefArray(((Integer) obj).intValue(), (KeyrefDocument.Keyref) obj2);
                break;
            case 1:
                this.element.setUniqueArray(((Integer) obj).intValue(), (Keybase) obj2);
                break;
            default:
                this.element.setKeyArray(((Integer) obj).intValue(), (Keybase) obj2);
                break;
        }
    }
}
