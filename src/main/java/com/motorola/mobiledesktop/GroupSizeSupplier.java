/*
 * Each get returns the current length of one element array of a VML group, with the array picked
 * by the type code fixed at construction.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupSizeSupplier implements Supplier {
    public final int type;
    public final CTGroupImpl group;

    public GroupSizeSupplier(CTGroupImpl cTGroupImpl, int i) {
        this.type = i;
        this.group = cTGroupImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Codes 0 to 3 pick the skew, polyline, shapetype and shape arrays, and any other code
        // gives the bordertop count. Sizes are read when get runs, so they follow later edits to
        // the group.
        switch (this.type) {
            case 0:
                return Integer.valueOf(this.group.sizeOfSkewArray());
            case 1:
                return Integer.valueOf(this.group.sizeOfPolylineArray());
            case 2:
                return Integer.valueOf(this.group.sizeOfShapetypeArray());
            case 3:
                return Integer.valueOf(this.group.sizeOfShapeArray());
            default:
                return Integer.valueOf(this.group.sizeOfBordertopArray());
        }
    }
}
