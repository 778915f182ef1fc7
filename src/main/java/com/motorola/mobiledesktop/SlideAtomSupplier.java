/*
 * Reads one property of a slide record, chosen once by index, each time get is called, so the
 * value reflects the atom's current state.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.SlideAtom;

public final class SlideAtomSupplier implements Supplier {
    public final int index;
    public final SlideAtom atom;

    public SlideAtomSupplier(SlideAtom slideAtom, int i) {
        this.index = i;
        this.atom = slideAtom;
    }

    @Override
    public final Object get() {
        // Index 0 gives the master id, 1 the notes id, 2 to 4 the follow-master flags, and any
        // other value the layout atom.
        switch (this.index) {
            case 0:
                return this.atom.getMasterID();
            case 1:
                return this.atom.getNotesID();
            case 2:
                return this.atom.getFollowMasterObjects();
            case 3:
                return this.atom.getFollowMasterScheme();
            case 4:
                return this.atom.getFollowMasterBackground();
            default:
                return this.atom.getSSlideLayoutAtom();
        }
    }
}
