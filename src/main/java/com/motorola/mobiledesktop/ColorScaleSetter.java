/*
 * Writes one entry of a spreadsheet colour-scale conditional format. Variant 0 sets a cfvo value
 * at an index, and any other variant sets a colour at an index.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfvo;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTColor;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl;

public final class ColorScaleSetter implements BiConsumer {
    public final int variant;
    public final CTColorScaleImpl colorScale;

    public ColorScaleSetter(CTColorScaleImpl cTColorScaleImpl, int i) {
        this.variant = i;
        this.colorScale = cTColorScaleImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The first argument must be an Integer index and the second must match the
                // variant's type; anything else raises ClassCastException.
                this.colorScale.setCfvoArray(((Integer) obj).intValue(), (CTCfvo) obj2);
                return;
            default:
                this.colorScale.setColorArray(((Integer) obj).intValue(), (CTColor) obj2);
                return;
        }
    }
}
