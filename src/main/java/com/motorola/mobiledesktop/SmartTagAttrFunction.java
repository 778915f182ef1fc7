/*
 * Adapts a CTSmartTagPrImpl into a Function of an Integer index: mode 0 returns the attribute at
 * that index, and any other mode returns insertNewAttr's result for it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;

public final class SmartTagAttrFunction implements Function {
    public final int mode;
    public final CTSmartTagPrImpl smartTagPr;

    public SmartTagAttrFunction(CTSmartTagPrImpl cTSmartTagPrImpl, int i2) {
        this.mode = i2;
        this.smartTagPr = cTSmartTagPrImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i2 = this.mode;
        // A null or non-Integer argument throws here, before the mode is checked.
        int iIntValue = ((Integer) obj).intValue();
        CTSmartTagPrImpl cTSmartTagPrImpl = this.smartTagPr;
        switch (i2) {
            case 0:
                return cTSmartTagPrImpl.getAttrArray(iIntValue);
            default:
                return cTSmartTagPrImpl.insertNewAttr(iIntValue);
        }
    }
}
