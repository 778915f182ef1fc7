/*
 * A setter that takes an index and a value and writes that value into one repeated property array
 * of a paragraph run properties object. The opcode picks the array once at construction. Each
 * accept call then replaces the element at the given index.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSignedHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSignedTwipsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParagraphPropertyConsumer implements BiConsumer {
    /**
     * 0 is rtl, 1 is i, 2 is bCs, 3 is position, 4 is spacing and 5 is b. Any other value, not
     * only 6, means color.
     */
    public final int opcode;

    public final CTParaRPrOriginalImpl target;

    public ParagraphPropertyConsumer(CTParaRPrOriginalImpl impl, int opcode) {
        this.opcode = opcode;
        this.target = impl;
    }

    @Override
    public final void accept(Object key, Object value) {
        // The key must be a non-null Integer, because unboxing a null key throws.
        int index = (Integer) key;
        switch (opcode) {
            case 0:
                // The value's type must match the opcode. For example, opcode 3 with a CTOnOff
                // fails the cast with ClassCastException.
                CTOnOff rtl = (CTOnOff) value;
                target.setRtlArray(index, rtl);
                break;
            case 1:
                CTOnOff i = (CTOnOff) value;
                target.setIArray(index, i);
                break;
            case 2:
                CTOnOff bCs = (CTOnOff) value;
                target.setBCsArray(index, bCs);
                break;
            case 3:
                CTSignedHpsMeasure position = (CTSignedHpsMeasure) value;
                target.setPositionArray(index, position);
                break;
            case 4:
                CTSignedTwipsMeasure spacing = (CTSignedTwipsMeasure) value;
                target.setSpacingArray(index, spacing);
                break;
            case 5:
                CTOnOff b = (CTOnOff) value;
                target.setBArray(index, b);
                break;
            default:
                CTColor color = (CTColor) value;
                target.setColorArray(index, color);
                break;
        }
    }
}
