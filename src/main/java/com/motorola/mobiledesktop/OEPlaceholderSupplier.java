/*
 * Supplier over one OEPlaceholderAtom that returns one of its fields, chosen by the kind code set
 * at construction: 0 gives the placement id, 1 the placeholder id, and any other value the
 * placeholder size.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.OEPlaceholderAtom;

public final class OEPlaceholderSupplier implements Supplier {
    public final int kind;
    public final OEPlaceholderAtom placeholderAtom;

    public OEPlaceholderSupplier(OEPlaceholderAtom placeholderAtom, int i) {
        this.kind = i;
        this.placeholderAtom = placeholderAtom;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        OEPlaceholderAtom oEPlaceholderAtom = this.placeholderAtom;
        switch (i) {
            case 0:
                return oEPlaceholderAtom.getPlacementId();
            case 1:
                // The id and size are narrowed to byte before boxing, so a value such as 200 comes
                // back as -56.
                return Byte.valueOf((byte) oEPlaceholderAtom.getPlaceholderId());
            default:
                return Byte.valueOf((byte) oEPlaceholderAtom.getPlaceholderSize());
        }
    }
}
