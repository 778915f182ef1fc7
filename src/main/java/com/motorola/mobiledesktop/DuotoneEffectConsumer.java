/*
 * Consumer that removes the colour element at the given Integer index from a CTDuotoneEffectImpl,
 * with kind choosing the colour list: 0 system, 1 scRGB, 2 preset, 3 sRGB, 4 HSL, and any other
 * value scheme colours.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;

public final class DuotoneEffectConsumer implements Consumer {
    public final int kind;
    public final CTDuotoneEffectImpl impl;

    public DuotoneEffectConsumer(CTDuotoneEffectImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int intValue = ((Integer) obj).intValue();
        CTDuotoneEffectImpl impl = this.impl;
        switch (this.kind) {
            case 0:
                impl.removeSysClr(intValue);
                break;
            case 1:
                impl.removeScrgbClr(intValue);
                break;
            case 2:
                impl.removePrstClr(intValue);
                break;
            case 3:
                impl.removeSrgbClr(intValue);
                break;
            case 4:
                impl.removeHslClr(intValue);
                break;
            // Every kind outside 0 to 4, negatives included, lands here, so an unexpected kind
            // removes a scheme colour.
            default:
                impl.removeSchemeClr(intValue);
                break;
        }
    }
}
