/*
 * Supplies the held HSLF slide show's picture data when kind is 0, or its embedded objects for any
 * other kind, reading the show on each get call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;

public final class SlideShowSupplier implements Supplier {
    public final int kind;
    public final HSLFSlideShow show;

    public SlideShowSupplier(HSLFSlideShow hSLFSlideShow, int i) {
        this.kind = i;
        this.show = hSLFSlideShow;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.show.getPictureData();
            default:
                return this.show.getEmbeddedObjects();
        }
    }
}
