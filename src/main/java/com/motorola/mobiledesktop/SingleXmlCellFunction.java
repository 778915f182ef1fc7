/*
 * Maps an Integer index onto the wrapped single-XML-cells element. Mode 0 returns the existing
 * child at that index, and any other mode inserts a new child there and returns it. Input that is
 * not an Integer fails the cast, and null fails when it is unboxed.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;

public final class SingleXmlCellFunction implements Function {
    public final int mode;
    public final CTSingleXmlCellsImpl cells;

    public SingleXmlCellFunction(CTSingleXmlCellsImpl impl, int i) {
        this.mode = i;
        this.cells = impl;
    }

    @Override
    public final Object apply(Object value) {
        int index = (Integer) value;
        switch (this.mode) {
            case 0:
                {
                    return this.cells.getSingleXmlCellArray(index);
                }
            default:
                {
                    return this.cells.insertNewSingleXmlCell(index);
                }
        }
    }
}
