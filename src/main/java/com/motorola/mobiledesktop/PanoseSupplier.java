package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfFont;

/**
 * Picks one LogFontPanose accessor by kind and calls it on each get, so the value is read then,
 * not at construction.
 */
public final class PanoseSupplier implements Supplier {
    public final int kind;
    public final HemfFont.LogFontPanose panose;

    public PanoseSupplier(HemfFont.LogFontPanose panose, int kind) {
        this.kind = kind;
        this.panose = panose;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return HemfFont.LogFontPanose.b(this.panose);
            case 1:
                return HemfFont.LogFontPanose.d(this.panose);
            case 2:
                return HemfFont.LogFontPanose.i(this.panose);
            case 3:
                return HemfFont.LogFontPanose.j(this.panose);
            case 4:
                return HemfFont.LogFontPanose.l(this.panose);
            case 5:
                return HemfFont.LogFontPanose.g(this.panose);
            case 6:
                return HemfFont.LogFontPanose.m(this.panose);
            case 7:
                return HemfFont.LogFontPanose.f(this.panose);
            case 8:
                return HemfFont.LogFontPanose.e(this.panose);
            case 9:
                return HemfFont.LogFontPanose.c(this.panose);
            case 10:
                return HemfFont.LogFontPanose.a(this.panose);
            case 11:
                return HemfFont.LogFontPanose.k(this.panose);
            // Any kind other than 0 to 11, negative ones included, lands here on h.
            default:
                return HemfFont.LogFontPanose.h(this.panose);
        }
    }
}
