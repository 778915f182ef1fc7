/*
 * Function that takes an Integer index into a CTFontsImpl font list. Selector 0 returns the font
 * at that index through getFontArray, and any other selector inserts a new font there and returns
 * it. An argument that is not an Integer fails the cast.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontsImpl;

public final class FontArrayFunction implements Function {
    public final int selector;
    public final CTFontsImpl fonts;

    public FontArrayFunction(CTFontsImpl cTFontsImpl, int selector) {
        this.selector = selector;
        this.fonts = cTFontsImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int selector = this.selector;
        int intValue = ((Integer) obj).intValue();
        CTFontsImpl cTFontsImpl = this.fonts;
        switch (selector) {
            case 0:
                return cTFontsImpl.getFontArray(intValue);
            default:
                return cTFontsImpl.insertNewFont(intValue);
        }
    }
}
