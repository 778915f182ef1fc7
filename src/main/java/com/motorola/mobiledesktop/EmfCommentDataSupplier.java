/*
 * Supplies one part of a POI EMF WMF comment record on demand. Kind 0 returns its bounds and any
 * other kind returns its WMF data. The record is read on each get call, not at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfComment;

public final class EmfCommentDataSupplier implements Supplier {
    public final int kind;
    public final HemfComment.EmfCommentDataWMF data;

    public EmfCommentDataSupplier(HemfComment.EmfCommentDataWMF emfCommentDataWMF, int i) {
        this.kind = i;
        this.data = emfCommentDataWMF;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        HemfComment.EmfCommentDataWMF emfCommentDataWMF = this.data;
        switch (i) {
            case 0:
                return emfCommentDataWMF.getBounds();
            default:
                return emfCommentDataWMF.getWMFData();
        }
    }
}
