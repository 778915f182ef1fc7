/*
 * Wraps one DocumentAtom getter from Apache POI as a Supplier. The constructor fixes the atom and
 * a kind, and get() chooses the getter by kind on each call, so the value is read from the atom
 * when asked for rather than when the supplier is built.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.DocumentAtom;

public final class DocumentAtomSupplier implements Supplier {
    public final int kind;
    public final DocumentAtom atom;

    /**
     * The atom comes first and the kind second, which is the reverse of the field order.
     */
    public DocumentAtomSupplier(DocumentAtom documentAtom, int i) {
        this.kind = i;
        this.atom = documentAtom;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        DocumentAtom documentAtom = this.atom;
        switch (i) {
            case 0:
                // Primitive getter results are boxed, because get() returns Object, so callers
                // must cast according to the kind they chose.
                return documentAtom.getSlideSizeX();
            case 1:
                return documentAtom.getNotesMasterPersist();
            case 2:
                return documentAtom.getHandoutMasterPersist();
            case 3:
                return documentAtom.getFirstSlideNum();
            case 4:
                return documentAtom.getSlideSizeTypeEnum();
            case 5:
                return documentAtom.getSaveWithFonts();
            case 6:
                return documentAtom.getOmitTitlePlace();
            case 7:
                return documentAtom.getRightToLeft();
            case 8:
                return documentAtom.getShowComments();
            case 9:
                return documentAtom.getSlideSizeY();
            case 10:
                return documentAtom.getNotesSizeX();
            case 11:
                return documentAtom.getNotesSizeY();
            case 12:
                return documentAtom.getServerZoomFrom();
            // Any kind outside 0 to 12, including negative values or values above 13, reads
            // getServerZoomTo instead of failing.
            default:
                return documentAtom.getServerZoomTo();
        }
    }
}
