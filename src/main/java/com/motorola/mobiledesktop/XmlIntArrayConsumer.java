package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;

/**
 * Sets the element to the int at the given index of the shared array (XmlComplexContentImpl's
 * array setter; mode 0 is its set form, any other value its insert form, with the same body).
 */
public final class XmlIntArrayConsumer implements BiConsumer {
    public final int mode;
    public final int[] indices;

    public XmlIntArrayConsumer(int[] iArr, int i) {
        this.mode = i;
        this.indices = iArr;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((XmlObjectBase) obj).setIntValue(this.indices[(Integer) obj2]);
                return;
            default:
                ((XmlObjectBase) obj).setIntValue(this.indices[(Integer) obj2]);
                return;
        }
    }
}
