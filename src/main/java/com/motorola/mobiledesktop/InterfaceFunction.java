/*
 * Wraps an ExtensionconfigImpl as a java.util.function.Function over Integer indexes, with the
 * mode fixed at construction choosing what each apply call does.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ExtensionconfigImpl;

public final class InterfaceFunction implements Function {

    public final int mode;

    public final ExtensionconfigImpl config;

    public InterfaceFunction(ExtensionconfigImpl config, int mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override // java.util.function.Function
    public final Object apply(Object p1) {
        int mode = this.mode;
        // A non-Integer argument fails here with ClassCastException and a null one with
        // NullPointerException.
        int intValue = ((Integer) p1).intValue();
        ExtensionconfigImpl extensionconfigImpl = this.config;
        // Mode 0 reads the interface element at the index; every other mode value inserts a new
        // interface at that index.
        switch (mode) {
            case 0 -> {
                return extensionconfigImpl.getInterfaceArray(intValue);
            }
            default -> {
                return extensionconfigImpl.insertNewInterface(intValue);
            }
        }
    }
}
