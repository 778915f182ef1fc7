/*
 * Exposes one property of a POI CellReference as a Supplier value, read each time get is called,
 * with the constructor's kind choosing which property.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.util.CellReference;

public final class CellReferenceSupplier implements Supplier {
    public final int kind;
    public final CellReference reference;

    public CellReferenceSupplier(CellReference cellReference, int kind) {
        this.kind = kind;
        this.reference = cellReference;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kinds 0 to 4 return the sheet name, the boxed row, the boxed column, and the
        // row-absolute and column-absolute flags. Any other kind, such as 5 or -1, falls to the
        // default and returns the formatted reference string.
        switch (this.kind) {
            case 0:
                return this.reference.getSheetName();
            case 1:
                return Integer.valueOf(this.reference.getRow());
            case 2:
                return Integer.valueOf(this.reference.getCol());
            case 3:
                return Boolean.valueOf(this.reference.isRowAbsolute());
            case 4:
                return Boolean.valueOf(this.reference.isColAbsolute());
            default:
                return this.reference.formatAsString();
        }
    }
}
