/*
 * Turns one of twelve accessors of a POI background fill style list into a Function over an
 * Integer index. The accessor is fixed by the kind given at construction. The get methods return
 * the existing fill element at that index, and the insertNew methods add a new fill there and
 * return it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;

public final class BackgroundFillStyleFunction implements Function {
    /**
     * Reading accessors: 0 blip, 1 no-fill, 3 gradient, 5 pattern, 7 solid and 10 group. Inserting
     * accessors: 2 no-fill, 4 gradient, 6 pattern, 8 solid and 9 blip. Any other value, including
     * negatives, inserts a group fill.
     */
    public final int kind;
    public final CTBackgroundFillStyleListImpl impl;

    public BackgroundFillStyleFunction(CTBackgroundFillStyleListImpl cTBackgroundFillStyleListImpl, int i10) {
        this.kind = i10;
        this.impl = cTBackgroundFillStyleListImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Every branch unboxes the argument, so a null argument throws
                // NullPointerException.
                return this.impl.getBlipFillArray((Integer) obj);
            case 1:
                return this.impl.getNoFillArray((Integer) obj);
            case 2:
                return this.impl.insertNewNoFill((Integer) obj);
            case 3:
                return this.impl.getGradFillArray((Integer) obj);
            case 4:
                return this.impl.insertNewGradFill((Integer) obj);
            case 5:
                return this.impl.getPattFillArray((Integer) obj);
            case 6:
                return this.impl.insertNewPattFill((Integer) obj);
            case 7:
                return this.impl.getSolidFillArray((Integer) obj);
            case 8:
                return this.impl.insertNewSolidFill((Integer) obj);
            case 9:
                return this.impl.insertNewBlipFill((Integer) obj);
            case 10:
                return this.impl.getGrpFillArray((Integer) obj);
            default:
                return this.impl.insertNewGrpFill((Integer) obj);
        }
    }
}
