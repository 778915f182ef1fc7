/*
 * Adapts a duotone effect's indexed colour setters to a BiConsumer that takes an Integer index and
 * a colour element. The mode fixed at construction chooses which of six colour kinds each call
 * writes: 0 system, 1 scRGB, 2 HSL, 3 preset, 4 sRGB, and any other value a scheme colour. The
 * caller must pass a colour object of the kind that matches the mode.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTHslColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPresetColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTScRgbColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSchemeColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSystemColor;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;

public final class DuotoneColorSetter implements BiConsumer {
    public final CTDuotoneEffectImpl duotone;
    public final int mode;

    public DuotoneColorSetter(CTDuotoneEffectImpl effect, int i) {
        this.mode = i;
        this.duotone = effect;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.mode;
        // The index is unboxed before any write, so a null first argument throws a
        // NullPointerException and leaves the effect unchanged.
        int index = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                this.duotone.setSysClrArray(index, (CTSystemColor) obj2);
                break;
            case 1:
                this.duotone.setScrgbClrArray(index, (CTScRgbColor) obj2);
                break;
            case 2:
                this.duotone.setHslClrArray(index, (CTHslColor) obj2);
                break;
            case 3:
                this.duotone.setPrstClrArray(index, (CTPresetColor) obj2);
                break;
            case 4:
                this.duotone.setSrgbClrArray(index, (CTSRgbColor) obj2);
                break;
            // Every mode outside 0 to 4, including negative values, lands here, so the second
            // argument must then be a CTSchemeColor.
            default:
                this.duotone.setSchemeClrArray(index, (CTSchemeColor) obj2);
                break;
        }
    }
}
