/*
 * Supplier that returns either the position or the index of a DateTimeMCAtom, as chosen by a mode
 * set at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.DateTimeMCAtom;

public final class DateTimeMCAtomSupplier implements Supplier {
    public final DateTimeMCAtom atom;
    public final int mode;

    public DateTimeMCAtomSupplier(DateTimeMCAtom dateTimeMCAtom, int i) {
        this.mode = i;
        this.atom = dateTimeMCAtom;
    }

    @Override
    public final Object get() {
        int i = this.mode;
        DateTimeMCAtom dateTimeMCAtom = this.atom;
        // Only mode 0 returns the position; any other mode returns the index.
        switch (i) {
            case 0:
                return dateTimeMCAtom.getPosition();
            default:
                return dateTimeMCAtom.getIndex();
        }
    }
}
