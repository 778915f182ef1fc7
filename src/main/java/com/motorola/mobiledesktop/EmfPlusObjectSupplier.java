/*
 * Supplier over an EmfPlusObject whose mode, fixed at construction, picks what get returns: the
 * flags, the object id, the value of EmfPlusObject.a for the object, or the total object size.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusObject;

public final class EmfPlusObjectSupplier implements Supplier {
    public final HemfPlusObject.EmfPlusObject object;
    public final int mode;

    public EmfPlusObjectSupplier(HemfPlusObject.EmfPlusObject emfPlusObject, int i) {
        this.mode = i;
        this.object = emfPlusObject;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                // The short cast keeps only the low 16 bits of the flags, so 0x8000 comes back as
                // -32768.
                return Short.valueOf((short) this.object.getFlags());
            case 1:
                return Integer.valueOf(this.object.getObjectId());
            case 2:
                return HemfPlusObject.EmfPlusObject.a(this.object);
            default:
                // Modes above 2, and negative modes, all land here and box the size as a Long.
                return Long.valueOf(this.object.getTotalObjectSize());
        }
    }
}
