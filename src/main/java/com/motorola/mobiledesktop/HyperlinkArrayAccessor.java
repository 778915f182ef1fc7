/*
 * Adapts a CTHyperlinksImpl as a Function from an Integer index. Mode 0 reads the hyperlink at
 * that index, and any other mode inserts a new hyperlink there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;

public final class HyperlinkArrayAccessor implements Function {
    public final int mode;
    public final CTHyperlinksImpl hyperlinks;

    public HyperlinkArrayAccessor(CTHyperlinksImpl cTHyperlinksImpl, int i) {
        mode = i;
        hyperlinks = cTHyperlinksImpl;
    }

    @Override
    public final Object apply(Object obj) {
        CTHyperlinksImpl cTHyperlinksImpl = hyperlinks;
        // A null argument throws NullPointerException on unboxing, and a non-Integer throws
        // ClassCastException.
        int intValue = ((Integer) obj).intValue();
        switch (mode) {
            case 0:
                return cTHyperlinksImpl.getHyperlinkArray(intValue);
            default:
                return cTHyperlinksImpl.insertNewHyperlink(intValue);
        }
    }
}
