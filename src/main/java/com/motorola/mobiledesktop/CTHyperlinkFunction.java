/*
 * Adapts one of eight indexed CTHyperlinkImpl accessors to a Function that takes an Integer index.
 * The id given at construction picks which accessor runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class CTHyperlinkFunction implements Function {
    public final int id;
    public final CTHyperlinkImpl hyperlink;

    public CTHyperlinkFunction(CTHyperlinkImpl cTHyperlinkImpl, int id) {
        this.id = id;
        this.hyperlink = cTHyperlinkImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int targetId = this.id;
        // Unboxing happens before the switch. A null argument throws NullPointerException, and a
        // non-Integer argument throws ClassCastException.
        int index = (Integer) obj;
        CTHyperlinkImpl cTHyperlinkImpl = this.hyperlink;
        // Ids 0 to 6 each pick one getter or insertNew call. Any other id, negative ones included,
        // falls to insertNewOMathPara. For example, id 3 with input 2 inserts a new simple field
        // at index 2.
        switch (targetId) {
            case 0:
                return cTHyperlinkImpl.getCustomXmlInsRangeEndArray(index);
            case 1:
                return cTHyperlinkImpl.insertNewCustomXmlInsRangeEnd(index);
            case 2:
                return cTHyperlinkImpl.getFldSimpleArray(index);
            case 3:
                return cTHyperlinkImpl.insertNewFldSimple(index);
            case 4:
                return cTHyperlinkImpl.getMoveToArray(index);
            case 5:
                return cTHyperlinkImpl.insertNewMoveTo(index);
            case 6:
                return cTHyperlinkImpl.getOMathParaArray(index);
            default:
                return cTHyperlinkImpl.insertNewOMathPara(index);
        }
    }
}
