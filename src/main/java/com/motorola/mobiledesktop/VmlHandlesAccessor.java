/*
 * Adapts a CTHandlesImpl as a Function from an Integer index. Mode 0 gets the h element at that
 * index, and any other mode inserts a new one there and returns it.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.function.Function;

public final class VmlHandlesAccessor implements Function {
    public final int mode;
    public final CTHandlesImpl handles;

    public VmlHandlesAccessor(CTHandlesImpl cTHandlesImpl, int i) {
        mode = i;
        handles = cTHandlesImpl;
    }

    @Override
    public final Object apply(Object obj) {
        CTHandlesImpl cTHandlesImpl = handles;
        // A null argument fails on unboxing, and a non-Integer fails the cast.
        int intValue = ((Integer) obj).intValue();
        switch (mode) {
            case 0:
                return cTHandlesImpl.getHArray(intValue);
            default:
                return cTHandlesImpl.insertNewH(intValue);
        }
    }
}
