/*
 * Returns, boxed as an Integer, the size of one child array of a hyperlink XML bean: kind 0
 * fldSimple, 1 moveTo, 2 oMathPara, and any other kind customXml. The count is read on each get,
 * so it reflects the bean's current contents.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkCountSupplier implements Supplier {

    public final int kind;
    public final CTHyperlinkImpl impl;

    public HyperlinkCountSupplier(CTHyperlinkImpl cTHyperlinkImpl, int i) {
        this.kind = i;
        this.impl = cTHyperlinkImpl;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        CTHyperlinkImpl cTHyperlinkImpl = this.impl;
        switch (i) {
            case 0:
                return cTHyperlinkImpl.sizeOfFldSimpleArray();
            case 1:
                return cTHyperlinkImpl.sizeOfMoveToArray();
            case 2:
                return cTHyperlinkImpl.sizeOfOMathParaArray();
            default:
                return cTHyperlinkImpl.sizeOfCustomXmlArray();
        }
    }
}
