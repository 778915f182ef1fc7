/*
 * Supplier that, on each get, returns the current size of one of two arrays in a
 * CTAdjustHandleListImpl; a mode fixed at construction picks the array.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTAdjustHandleListImpl;

public final class AdjustHandleListSupplier implements Supplier {
    public final CTAdjustHandleListImpl impl;
    public final int mode;

    public AdjustHandleListSupplier(CTAdjustHandleListImpl cTAdjustHandleListImpl, int i) {
        this.mode = i;
        this.impl = cTAdjustHandleListImpl;
    }

    @Override
    public final Object get() {
        int i = this.mode;
        CTAdjustHandleListImpl cTAdjustHandleListImpl = this.impl;
        // Mode 0 reads the polar array size, and every other value, negatives included, reads the
        // XY array size. The size is read on each call, so it reflects later changes to the list.
        switch (i) {
            case 0:
                return Integer.valueOf(cTAdjustHandleListImpl.sizeOfAhPolarArray());
            default:
                return Integer.valueOf(cTAdjustHandleListImpl.sizeOfAhXYArray());
        }
    }
}
