/*
 * Function that takes an Integer index into a RealGroupImpl schema group, with the selector
 * choosing the operation. Selectors 0, 1 and 4 read an all, sequence or choice element at that
 * index. Selectors 2 and 3 insert a new sequence or all element, and any other selector inserts a
 * new choice, returning the inserted element.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;

public final class RealGroupArrayFunction implements Function {
    public final int selector;
    public final RealGroupImpl group;

    public RealGroupArrayFunction(RealGroupImpl realGroupImpl, int selector) {
        this.selector = selector;
        this.group = realGroupImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int selector = this.selector;
        int intValue = ((Integer) obj).intValue();
        RealGroupImpl realGroupImpl = this.group;
        switch (selector) {
            case 0:
                return realGroupImpl.getAllArray(intValue);
            case 1:
                return realGroupImpl.getSequenceArray(intValue);
            case 2:
                return realGroupImpl.insertNewSequence(intValue);
            case 3:
                return realGroupImpl.insertNewAll(intValue);
            case 4:
                return realGroupImpl.getChoiceArray(intValue);
            default:
                return realGroupImpl.insertNewChoice(intValue);
        }
    }
}
