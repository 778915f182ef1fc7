/*
 * Adapts a custom-XML properties bean to a Function that takes an Integer index: type 0 reads the
 * attr entry at that index, and any other type inserts a new attr there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl;

public final class CustomXmlPrFunction implements Function {
    public final int type;

    public CustomXmlPrFunction(CTCustomXmlPrImpl cTCustomXmlPrImpl, int i) {
        this.type = i;

        this.xmlPr = cTCustomXmlPrImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return this.xmlPr.getAttrArray(((Integer) obj).intValue());
            default:
                return this.xmlPr.insertNewAttr(((Integer) obj).intValue());
        }
    }

    public final CTCustomXmlPrImpl xmlPr;
}
