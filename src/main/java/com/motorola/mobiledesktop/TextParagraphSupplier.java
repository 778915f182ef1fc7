/*
 * Returns one paragraph property of a POI TextPFException9 per get call, chosen by the selector
 * fixed at construction: 0 gives the bullet blip reference, 1 the result of TextPFException9.a,
 * and 2 the auto-number scheme.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.model.textproperties.TextPFException9;

public final class TextParagraphSupplier implements Supplier {
    public final int selector;
    public final TextPFException9 textParagraphProperties;

    public TextParagraphSupplier(TextPFException9 textPFException9, int selector) {
        this.selector = selector;
        this.textParagraphProperties = textPFException9;
    }

    @Override
    public final Object get() {
        int i = this.selector;
        TextPFException9 textPFException9 = this.textParagraphProperties;
        switch (i) {
            case 0:
                return textPFException9.getBulletBlipRef();
            case 1:
                return TextPFException9.a(textPFException9);
            case 2:
                return textPFException9.getAutoNumberScheme();
            // Any other selector, including negatives, yields the auto-number start number.
            default:
                return textPFException9.getAutoNumberStartNumber();
        }
    }
}
