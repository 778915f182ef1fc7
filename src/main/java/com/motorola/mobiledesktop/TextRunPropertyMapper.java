/*
 * A Function whose behaviour is fixed by kind at construction, reading or converting one text run
 * character property. Some kinds read a field from CTTextCharacterProperties. Others turn a raw
 * value, such as a percentage, colour, language tag, solid fill or underline type, into its
 * usermodel form, so a getter kind's result can feed a converter kind. The argument is cast to the
 * type the kind expects, and a wrong type fails with ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.Locale;
import java.util.function.Function;

import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.xddf.usermodel.XDDFColor;
import org.apache.poi.xddf.usermodel.XDDFSolidFillProperties;
import org.apache.poi.xddf.usermodel.text.UnderlineType;
import org.apache.poi.xddf.usermodel.text.XDDFTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextFont;
import org.openxmlformats.schemas.drawingml.x2006.main.STPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextCapsType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextStrikeType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType;

public final class TextRunPropertyMapper implements Function {
    /**
     * Values 0 to 28 select a named case. Value 29 and any other fall to the default, which takes
     * an underline enum.
     */
    public final int kind;

    public TextRunPropertyMapper(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // For example, kind 13 yields the altLang string and kind 14 turns a tag such as "en-US"
        // into a Locale through Locale.forLanguageTag.
        switch (this.kind) {
            case 0:
                return ((CTTextCharacterProperties) obj).getKern();
            case 1:
                return XDDFTextRun.b((Integer) obj);
            case 2:
                return ((CTTextCharacterProperties) obj).getHlinkClick();
            case 3:
                return ((CTTextCharacterProperties) obj).xgetBaseline();
            case 4:
                // Kind 4 takes a schema percentage, not the properties object, and parses it
                // through POIXMLUnits.
                return POIXMLUnits.parsePercent((STPercentage) obj);
            case 5:
                return XDDFColor.forColorContainer((CTColor) obj);
            case 6:
                return XDDFTextRun.e((Integer) obj);
            case 7:
                return ((CTTextCharacterProperties) obj).getSz();
            case 8:
                return XDDFTextRun.d((Integer) obj);
            case 9:
                return ((CTTextCharacterProperties) obj).getErr();
            case 10:
                return ((CTTextCharacterProperties) obj).getCap();
            case 11:
                return XDDFTextRun.a((STTextCapsType.Enum) obj);
            case 12:
                return ((CTTextCharacterProperties) obj).getI();
            case 13:
                return ((CTTextCharacterProperties) obj).getAltLang();
            case 14:
                return Locale.forLanguageTag((String) obj);
            case 15:
                return ((CTTextCharacterProperties) obj).getSolidFill();
            case 16:
                // Kind 16 builds a new XDDFSolidFillProperties around the fill on every call, so
                // two calls never return the same object.
                return new XDDFSolidFillProperties((CTSolidColorFillProperties) obj);
            case 17:
                return XDDFTextRun.j((STTextStrikeType.Enum) obj);
            case 18:
                return XDDFTextRun.i((CTTextFont) obj);
            case 19:
                return ((CTTextCharacterProperties) obj).getDirty();
            case 20:
                return ((CTTextCharacterProperties) obj).getSym();
            case 21:
                return XDDFTextRun.h((CTTextFont) obj);
            case 22:
                return ((CTTextCharacterProperties) obj).getCs();
            case 23:
                return XDDFTextRun.f((CTTextFont) obj);
            case 24:
                return ((CTTextCharacterProperties) obj).getEa();
            case 25:
                return XDDFTextRun.g((CTTextFont) obj);
            case 26:
                return ((CTTextCharacterProperties) obj).getLatin();
            case 27:
                return ((CTTextCharacterProperties) obj).getU();
            case 28:
                // Kind 28 maps the schema underline enum to UnderlineType; the default case takes
                // the same enum type as its input.
                return UnderlineType.valueOf((STTextUnderlineType.Enum) obj);
            default:
                return XDDFTextRun.c((STTextUnderlineType.Enum) obj);
        }
    }
}
