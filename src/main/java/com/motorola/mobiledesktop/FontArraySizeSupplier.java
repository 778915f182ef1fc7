/*
 * Supplies the current count of one repeated child element of a spreadsheet font bean, boxed as an
 * Integer. The kind value picks which element is counted, so one class can stand in for fifteen
 * separate suppliers.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

public final class FontArraySizeSupplier implements Supplier {
    public final int kind;
    public final CTFontImpl font;

    public FontArraySizeSupplier(CTFontImpl cTFontImpl, int i) {
        this.kind = i;
        this.font = cTFontImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        CTFontImpl cTFontImpl = this.font;
        // Kinds 0 to 13 each map to one element array. Kind 14, and any value outside 0 to 13,
        // counts the extend array. The count is read on every call, so it follows later changes to
        // the bean.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(cTFontImpl.sizeOfIArray());
            case 1:
                return Integer.valueOf(cTFontImpl.sizeOfSzArray());
            case 2:
                return Integer.valueOf(cTFontImpl.sizeOfCondenseArray());
            case 3:
                return Integer.valueOf(cTFontImpl.sizeOfNameArray());
            case 4:
                return Integer.valueOf(cTFontImpl.sizeOfBArray());
            case 5:
                return Integer.valueOf(cTFontImpl.sizeOfColorArray());
            case 6:
                return Integer.valueOf(cTFontImpl.sizeOfSchemeArray());
            case 7:
                return Integer.valueOf(cTFontImpl.sizeOfFamilyArray());
            case 8:
                return Integer.valueOf(cTFontImpl.sizeOfUArray());
            case 9:
                return Integer.valueOf(cTFontImpl.sizeOfStrikeArray());
            case 10:
                return Integer.valueOf(cTFontImpl.sizeOfVertAlignArray());
            case 11:
                return Integer.valueOf(cTFontImpl.sizeOfCharsetArray());
            case 12:
                return Integer.valueOf(cTFontImpl.sizeOfOutlineArray());
            case 13:
                return Integer.valueOf(cTFontImpl.sizeOfShadowArray());
            default:
                return Integer.valueOf(cTFontImpl.sizeOfExtendArray());
        }
    }
}
