/*
 * Supplies a count from a CTRImpl run, chosen by kind: 0 gives deleted-text elements, 1 gives
 * comment references, and any other kind gives last-rendered page breaks. Each get reads the
 * current size again instead of caching it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class SupplierAdapter2 implements Supplier {
    public final int kind;
    public final CTRImpl document;

    public SupplierAdapter2(CTRImpl document, int kind) {
        this.kind = kind;
        this.document = document;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.document.sizeOfDelTextArray());
            case 1:
                return Integer.valueOf(this.document.sizeOfCommentReferenceArray());
            default:
                return Integer.valueOf(this.document.sizeOfLastRenderedPageBreakArray());
        }
    }
}
