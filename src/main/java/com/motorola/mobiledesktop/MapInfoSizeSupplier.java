/*
 * On each get, supplies a current count from a spreadsheet map-info object, boxed as Integer: kind
 * 0 counts its schema entries and any other kind its map entries.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class MapInfoSizeSupplier implements Supplier {
    public final int kind;
    public final CTMapInfoImpl impl;

    public MapInfoSizeSupplier(CTMapInfoImpl cTMapInfoImpl, int i) {
        this.kind = i;
        this.impl = cTMapInfoImpl;
    }

    @Override
    public final Object get() {
        // The count is read at call time, not cached, so it reflects later edits.
        int i = this.kind;
        CTMapInfoImpl cTMapInfoImpl = this.impl;
        switch (i) {
            case 0:
                return Integer.valueOf(cTMapInfoImpl.sizeOfSchemaArray());
            default:
                return Integer.valueOf(cTMapInfoImpl.sizeOfMapArray());
        }
    }
}
