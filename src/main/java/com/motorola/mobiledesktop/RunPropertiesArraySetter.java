/*
 * Adapts one indexed setter of a run-properties element to a BiConsumer, so callers can write an
 * element at a given position of one of its repeated child lists. The first argument is the
 * Integer position. The second is the new child element, cast to the type the chosen setter takes.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RunPropertiesArraySetter implements BiConsumer {
    /**
     * Picks the list: 0 strike, 1 rFonts, 2 rtl, 3 shd, 4 snapToGrid, 5 em; any other value sets
     * color.
     */
    public final int index;
    public final CTRPrOriginalImpl runProperties;

    public RunPropertiesArraySetter(CTRPrOriginalImpl run, int val) {
        this.index = val;
        this.runProperties = run;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int val = this.index;
        // A null position fails on unboxing. A second argument of the wrong type for the selected
        // list fails with ClassCastException before any setter runs.
        int i = ((Integer) obj).intValue();
        switch (val) {
            case 0:
                CTOnOff strike = (CTOnOff) obj2;
                this.runProperties.setStrikeArray(i, strike);
                break;
            case 1:
                CTFonts ctFonts = (CTFonts) obj2;
                this.runProperties.setRFontsArray(i, ctFonts);
                break;
            case 2:
                CTOnOff ctVal = (CTOnOff) obj2;
                this.runProperties.setRtlArray(i, ctVal);
                break;
            case 3:
                CTShd shd = (CTShd) obj2;
                this.runProperties.setShdArray(i, shd);
                break;
            case 4:
                CTOnOff ctb = (CTOnOff) obj2;
                this.runProperties.setSnapToGridArray(i, ctb);
                break;
            case 5:
                CTEm em = (CTEm) obj2;
                this.runProperties.setEmArray(i, em);
                break;
            default:
                CTColor color = (CTColor) obj2;
                this.runProperties.setColorArray(i, color);
                break;
        }
    }
}
