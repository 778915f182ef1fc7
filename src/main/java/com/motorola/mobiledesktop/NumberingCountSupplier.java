/*
 * Counts one kind of child list of a numbering element on each call to get. The count is taken
 * when get runs, not when the supplier is built.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;

public final class NumberingCountSupplier implements Supplier {
    public final CTNumberingImpl numbering;
    public final int kind;

    public NumberingCountSupplier(CTNumberingImpl cTNumberingImpl, int i) {
        this.kind = i;
        this.numbering = cTNumberingImpl;
    }

    @Override
    public final Object get() {
        // Kind 0 counts abstractNum entries and kind 1 counts numPicBullet entries. Any other kind
        // counts num entries, and each result is a boxed Integer.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.numbering.sizeOfAbstractNumArray());
            case 1:
                return Integer.valueOf(this.numbering.sizeOfNumPicBulletArray());
            default:
                return Integer.valueOf(this.numbering.sizeOfNumArray());
        }
    }
}
