/*
 * Wraps a media atom and, on each get, reads one of its integer fields, chosen by kind, and
 * returns it boxed as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.ExMediaAtom;

public final class ExMediaAtomSupplier implements Supplier {
    public final int kind;

    public final ExMediaAtom atom;

    public ExMediaAtomSupplier(ExMediaAtom atom, int kind) {
        this.kind = kind;
        this.atom = atom;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int currentKind = kind;
        ExMediaAtom exMediaAtom = atom;
        // Kind 0 yields the object id; every other value, not just 1, yields the mask.
        switch (currentKind) {
            case 0:
                return Integer.valueOf(exMediaAtom.getObjectId());
            default:
                return Integer.valueOf(exMediaAtom.getMask());
        }
    }
}
