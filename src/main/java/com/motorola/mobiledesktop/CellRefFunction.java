/*
 * Wraps a CellTypeImpl as a Function over Integer indexes: kind 0 reads the existing ref at the
 * index and any other kind inserts a new ref there.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.CellTypeImpl;

import java.util.function.Function;

public final class CellRefFunction implements Function {
    public final int kind;
    public final CellTypeImpl cellType;

    public CellRefFunction(CellTypeImpl cellType, int kind) {
        this.kind = kind;
        this.cellType = cellType;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        // The argument must be an Integer; null fails on unboxing and any other type fails the
        // cast.
        int index = (Integer) obj;
        CellTypeImpl cellType = this.cellType;
        switch (kind) {
            case 0:
                return cellType.getRefByArray(index);
            default:
                return cellType.insertNewRefBy(index);
        }
    }
}
