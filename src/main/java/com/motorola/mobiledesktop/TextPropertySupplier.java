/*
 * Supplies one property of an Apache POI TextPropCollection on each get() call, with kind fixed at
 * construction choosing the property.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.model.textproperties.TextPropCollection;

public final class TextPropertySupplier implements Supplier {
    // Selects which property get() supplies.
    public final int kind;
    public final TextPropCollection target;

    public TextPropertySupplier(TextPropCollection textPropCollection, int kind) {
        this.kind = kind;
        this.target = textPropCollection;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        TextPropCollection textPropCollection = this.target;
        // 0 gives the characters covered, boxed as an Integer. 1 gives the indent level, 2 the
        // special mask, and any other value the text property type.
        switch (i) {
            case 0:
                return Integer.valueOf(textPropCollection.getCharactersCovered());
            case 1:
                return textPropCollection.getIndentLevel();
            case 2:
                return textPropCollection.getSpecialMask();
            default:
                return textPropCollection.getTextPropType();
        }
    }
}
