/*
 * Adapts the indexed setters of a run-properties element to a BiConsumer. The property code, fixed
 * at construction, chooses which repeated child array is written, and accept replaces the element
 * at the given index with the given value. Code that works on index and value pairs can then
 * update one of seven child lists through a single interface.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLanguage;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSignedHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSignedTwipsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrArrayPropertySetter implements BiConsumer {

    public final int property;

    public final CTRPrImpl runProperties;

    public RPrArrayPropertySetter(CTRPrImpl runProperties, int property) {
        this.property = property;
        this.runProperties = runProperties;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object index, Object value) {
        int property = this.property;
        // The index must be a boxed Integer and the value must match the chosen array's element
        // type, or the casts throw ClassCastException.
        int intValue = ((Integer) index).intValue();
        CTRPrImpl runProperties = this.runProperties;
        switch (property) {
            case 0:
                runProperties.setRFontsArray(intValue, (CTFonts) value);
                return;
            case 1:
                runProperties.setLangArray(intValue, (CTLanguage) value);
                return;
            case 2:
                runProperties.setSpacingArray(intValue, (CTSignedTwipsMeasure) value);
                return;
            case 3:
                runProperties.setSpecVanishArray(intValue, (CTOnOff) value);
                return;
            case 4:
                runProperties.setBdrArray(intValue, (CTBorder) value);
                return;
            case 5:
                runProperties.setDstrikeArray(intValue, (CTOnOff) value);
                return;
            // Every code other than 0 to 5 writes the position array; for example, property 1 with
            // index 2 replaces the third lang element.
            default:
                runProperties.setPositionArray(intValue, (CTSignedHpsMeasure) value);
                return;
        }
    }
}
