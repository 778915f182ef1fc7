/*
 * Supplies one value read from a FontHeader at call time, with kind choosing which value.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.fonts.FontHeader;

public final class FontHeaderGetter implements Supplier {

    /**
     * Selects the value: 0 and 1 return the panose contrast and stroke boxed as Short. Kinds 2
     * through 7 each call a separate static FontHeader method, and any other value falls through
     * to g.
     */
    public final int kind;

    public final FontHeader header;

    public FontHeaderGetter(FontHeader fontHeader, int i) {
        this.kind = i;
        this.header = fontHeader;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        FontHeader fontHeader = this.header;
        switch (i) {
            case 0:
                return Short.valueOf(fontHeader.getPanoseContrast());
            case 1:
                return Short.valueOf(fontHeader.getPanoseStroke());
            case 2:
                return FontHeader.t(fontHeader);
            case 3:
                return FontHeader.q(fontHeader);
            case 4:
                return FontHeader.f(fontHeader);
            case 5:
                return FontHeader.e(fontHeader);
            case 6:
                return FontHeader.a(fontHeader);
            case 7:
                return FontHeader.o(fontHeader);
            default:
                return FontHeader.g(fontHeader);
        }
    }
}
