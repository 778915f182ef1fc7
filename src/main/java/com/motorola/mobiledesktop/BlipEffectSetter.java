/*
 * Adapts a CTBlipImpl to a BiConsumer that takes an Integer index and an effect element. Mode 0
 * stores an alpha-modulate-fixed effect at that index, and any other mode stores a duotone effect
 * there.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaModulateFixedEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTDuotoneEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipEffectSetter implements BiConsumer {
    public final int mode;
    public final CTBlipImpl blip;

    public BlipEffectSetter(CTBlipImpl blip, int mode) {
        this.mode = mode;
        this.blip = blip;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.mode;
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                // The second argument must match the effect type for the mode, or this cast throws
                // ClassCastException before the blip is touched.
                CTAlphaModulateFixedEffect cTAlphaModulateFixedEffect = (CTAlphaModulateFixedEffect) obj2;
                this.blip.setAlphaModFixArray(intValue, cTAlphaModulateFixedEffect);
                return;
            default:
                CTDuotoneEffect cTDuotoneEffect = (CTDuotoneEffect) obj2;
                this.blip.setDuotoneArray(intValue, cTDuotoneEffect);
                return;
        }
    }
}
