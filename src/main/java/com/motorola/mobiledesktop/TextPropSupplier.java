/*
 * Supplies one property of a TextProp chosen by kind: 0 gives size, 1 name, 2 value and 3 mask,
 * and other values pass the prop to TextPropCollection.a. The prop is read on each get call, so
 * results follow later changes to it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.model.textproperties.TextPropCollection;

public final class TextPropSupplier implements Supplier {
    public final int kind;
    public final TextProp prop;

    public TextPropSupplier(TextProp textProp, int kind) {
        this.kind = kind;
        this.prop = textProp;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 1:
                return this.prop.getName();
            case 3:
                return this.prop.getMask();
            case 2:
                return this.prop.getValue();
            case 0:
                return this.prop.getSize();
            default:
                return TextPropCollection.a(this.prop);
        }
    }
}
