/*
 * Exposes one indexed setter of a spreadsheet font element as a BiConsumer that takes an index and
 * a value. The kind fixed at construction picks the property array to write: i, sz, u, condense,
 * name, b, color, scheme, family, strike, vertAlign, charset, outline or extend for kinds 0 to 13,
 * and shadow for any other kind. The index is unboxed before any write. The value is cast to the
 * type the chosen setter expects, so a value of the wrong class throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTColor;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontFamily;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontName;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontScheme;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontSize;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTIntProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTUnderlineProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTVerticalAlignFontProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

public final class FontPropertySetter implements BiConsumer<Integer, Object> {
    /**
     * Read on every accept call. A kind outside 0 to 13, including a negative one, writes the
     * shadow array.
     */
    public final int kind;
    public final CTFontImpl font;

    public FontPropertySetter(CTFontImpl cTFontImpl, int kind) {
        this.kind = kind;
        this.font = cTFontImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Integer num, Object obj) {
        int kind = this.kind;
        // Unboxing throws NullPointerException on a null index, so nothing is written in that
        // case.
        int intValue = num.intValue();
        switch (kind) {
            case 0:
                // Kinds 0, 3, 5, 9, 12, 13 and the default all take CTBooleanProperty. With a
                // wrong kind, a correctly typed value is written to the wrong array without any
                // error.
                this.font.setIArray(intValue, (CTBooleanProperty) obj);
                return;
            case 1:
                this.font.setSzArray(intValue, (CTFontSize) obj);
                return;
            case 2:
                this.font.setUArray(intValue, (CTUnderlineProperty) obj);
                return;
            case 3:
                this.font.setCondenseArray(intValue, (CTBooleanProperty) obj);
                return;
            case 4:
                this.font.setNameArray(intValue, (CTFontName) obj);
                return;
            case 5:
                this.font.setBArray(intValue, (CTBooleanProperty) obj);
                return;
            case 6:
                this.font.setColorArray(intValue, (CTColor) obj);
                return;
            case 7:
                this.font.setSchemeArray(intValue, (CTFontScheme) obj);
                return;
            case 8:
                this.font.setFamilyArray(intValue, (CTFontFamily) obj);
                return;
            case 9:
                this.font.setStrikeArray(intValue, (CTBooleanProperty) obj);
                return;
            case 10:
                this.font.setVertAlignArray(intValue, (CTVerticalAlignFontProperty) obj);
                return;
            case 11:
                this.font.setCharsetArray(intValue, (CTIntProperty) obj);
                return;
            case 12:
                this.font.setOutlineArray(intValue, (CTBooleanProperty) obj);
                return;
            case 13:
                this.font.setExtendArray(intValue, (CTBooleanProperty) obj);
                return;
            default:
                this.font.setShadowArray(intValue, (CTBooleanProperty) obj);
                return;
        }
    }
}
