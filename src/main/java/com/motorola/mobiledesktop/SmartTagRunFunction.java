/*
 * Adapts one indexed accessor of a CTSmartTagRunImpl into a Function that takes an Integer index.
 * The selector, fixed at construction, chooses which method runs. Selectors 0, 2, 4 and 6 read an
 * existing child element, and every other value inserts a new one at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunFunction implements Function {
    public final int selector;
    public final CTSmartTagRunImpl smartTagRun;

    public SmartTagRunFunction(CTSmartTagRunImpl cTSmartTagRunImpl, int i) {
        this.selector = i;
        this.smartTagRun = cTSmartTagRunImpl;
    }

    @Override
    public final Object apply(Object o) {
        // Unboxing throws NullPointerException for null and ClassCastException for a non-Integer
        // argument.
        int index = (Integer) o;
        switch (this.selector) {
            case 0:
                return this.smartTagRun.getRArray(index);
            case 1:
                return this.smartTagRun.insertNewR(index);
            case 2:
                return this.smartTagRun.getCustomXmlMoveToRangeEndArray(index);
            case 3:
                return this.smartTagRun.insertNewCustomXmlMoveToRangeEnd(index);
            case 4:
                return this.smartTagRun.getInsArray(index);
            case 5:
                return this.smartTagRun.insertNewIns(index);
            case 6:
                return this.smartTagRun.getSmartTagArray(index);
            default:
                return this.smartTagRun.insertNewSmartTag(index);
        }
    }
}
