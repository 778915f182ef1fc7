/*
 * Wraps an embedded-font list as a Function keyed by integer index. Mode 0 reads the font at that
 * index, and any other mode inserts a new font there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTEmbeddedFontListImpl;

public final class EmbeddedFontFunction implements Function {
    public final int mode;
    public final CTEmbeddedFontListImpl list;

    public EmbeddedFontFunction(CTEmbeddedFontListImpl cTEmbeddedFontListImpl, int i) {
        this.mode = i;
        this.list = cTEmbeddedFontListImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        // The argument must be a non-null Integer. Any other type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTEmbeddedFontListImpl cTEmbeddedFontListImpl = this.list;
        switch (i) {
            case 0:
                return cTEmbeddedFontListImpl.getEmbeddedFontArray(intValue);
            default:
                return cTEmbeddedFontListImpl.insertNewEmbeddedFont(intValue);
        }
    }
}
