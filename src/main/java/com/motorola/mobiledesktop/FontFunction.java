/*
 * Adapts an Integer index into a call on a CTFontCollectionImpl: kind 0 returns the font at that
 * index through getFontArray, and any other kind inserts a new font there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFontCollectionImpl;

public final class FontFunction implements Function {
    public final int kind;
    public final CTFontCollectionImpl fonts;

    public FontFunction(CTFontCollectionImpl cTFontCollectionImpl, int i) {
        this.kind = i;
        this.fonts = cTFontCollectionImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int intValue = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                return this.fonts.getFontArray(intValue);
            default:
                return this.fonts.insertNewFont(intValue);
        }
    }
}
