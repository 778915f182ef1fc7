/*
 * Maps an integer index to a cfvo element of the wrapped icon set: mode 0 reads the existing
 * element at that index, and any other mode inserts a new one there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;

public final class CfvoMapper implements Function {
    public final int mode;
    public final CTIconSetImpl iconSet;

    public CfvoMapper(CTIconSetImpl iconSet, int mode) {
        this.mode = mode;
        this.iconSet = iconSet;
    }

    @Override
    public final Object apply(Object i) {
        int index = (Integer) i;
        switch (mode) {
            case 0:
                return iconSet.getCfvoArray(index);
            default:
                return iconSet.insertNewCfvo(index);
        }
    }
}
