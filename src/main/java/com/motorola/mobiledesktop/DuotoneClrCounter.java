/*
 * Supplier that reports how many colour elements of one kind a CTDuotoneEffectImpl holds, boxed as
 * an Integer; the kind code given at construction picks the count.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;

public final class DuotoneClrCounter implements Supplier {
    public final int kind;
    public final CTDuotoneEffectImpl target;

    public DuotoneClrCounter(CTDuotoneEffectImpl cTDuotoneEffectImpl, int i) {
        this.kind = i;
        this.target = cTDuotoneEffectImpl;
    }

    @Override
    public Object get() {
        // Code 0 gives system, 1 scRGB, 2 preset, 3 sRGB and 4 HSL colours; any other value,
        // negatives included, gives the scheme-colour count. The count is read on every call.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.target.sizeOfSysClrArray());
            case 1:
                return Integer.valueOf(this.target.sizeOfScrgbClrArray());
            case 2:
                return Integer.valueOf(this.target.sizeOfPrstClrArray());
            case 3:
                return Integer.valueOf(this.target.sizeOfSrgbClrArray());
            case 4:
                return Integer.valueOf(this.target.sizeOfHslClrArray());
            default:
                return Integer.valueOf(this.target.sizeOfSchemeClrArray());
        }
    }
}
