/*
 * Supplier bound to one EscherTextboxWrapper that returns the wrapper's shape id when kind is 0
 * and its Escher record for any other kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.EscherTextboxWrapper;

public final class TextboxWrapperSupplier implements Supplier {
    /**
     * Fixed at construction; only 0 is singled out, and every other value returns the record.
     */
    public final int kind;
    public final EscherTextboxWrapper wrapper;

    public TextboxWrapperSupplier(EscherTextboxWrapper escherTextboxWrapper, int i) {
        this.kind = i;
        this.wrapper = escherTextboxWrapper;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        EscherTextboxWrapper escherTextboxWrapper = this.wrapper;
        switch (i) {
            case 0:
                return escherTextboxWrapper.getShapeId();
            default:
                return escherTextboxWrapper.getEscherRecord();
        }
    }
}
