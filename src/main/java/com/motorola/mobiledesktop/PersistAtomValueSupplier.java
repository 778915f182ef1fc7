/*
 * Supplies one value from an Apache POI HSLF SlidePersistAtom on each get(), chosen by kind: 0
 * gives getRefID, 1 calls the static SlidePersistAtom.c, 2 gives getNumPlaceholderTexts, and any
 * other kind gives getSlideIdentifier; results are boxed into Object.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.SlidePersistAtom;

public final class PersistAtomValueSupplier implements Supplier {
    public final int kind;
    public final SlidePersistAtom atom;

    public PersistAtomValueSupplier(SlidePersistAtom atom, int n) {
        this.kind = n;
        this.atom = atom;
    }

    @Override
    public final Object get() {
        int n = this.kind;
        SlidePersistAtom slidePersistAtom = this.atom;
        switch (n) {
            default: {
                return slidePersistAtom.getSlideIdentifier();
            }
            case 0: {
                return slidePersistAtom.getRefID();
            }
            case 1: {
                return SlidePersistAtom.c(slidePersistAtom);
            }
            case 2: 
        }
        return slidePersistAtom.getNumPlaceholderTexts();
    }
}
