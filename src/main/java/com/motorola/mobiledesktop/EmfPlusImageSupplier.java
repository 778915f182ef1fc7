/*
 * Lets one Supplier class lazily return any single property of an EMF+ image record. The int kind
 * fixed at construction selects which getter runs on each get call, and the result is read fresh
 * from the record every time.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusImage;

public final class EmfPlusImageSupplier implements Supplier {
    /**
     * Kinds 0 to 8 map to the nine named getters in switch order; any other value, negative
     * included, takes the default branch.
     */
    public final int kind;
    public final HemfPlusImage.EmfPlusImage image;

    public EmfPlusImageSupplier(HemfPlusImage.EmfPlusImage emfPlusImage, int i) {
        this.kind = i;
        this.image = emfPlusImage;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        HemfPlusImage.EmfPlusImage emfPlusImage = this.image;
        // Primitive getter results are boxed, since get returns Object.
        switch (i) {
            case 0:
                return emfPlusImage.getGraphicsVersion();
            case 1:
                return emfPlusImage.getImageDataType();
            case 2:
                return emfPlusImage.getBitmapWidth();
            case 3:
                return emfPlusImage.getBitmapHeight();
            case 4:
                return emfPlusImage.getBitmapStride();
            case 5:
                return emfPlusImage.getPixelFormat();
            case 6:
                return emfPlusImage.getBitmapType();
            case 7:
                return emfPlusImage.getImageData();
            case 8:
                return emfPlusImage.getMetafileType();
            // Reached for every kind outside 0 to 8.
            default:
                return HemfPlusImage.EmfPlusImage.a(emfPlusImage);
        }
    }
}
