/*
 * Adapts one indexed array setter of a CTParaRPrImpl to a BiConsumer. The kind fixed at
 * construction picks which element array is written. In accept, the first argument is the Integer
 * index and the second is the element to store at that index. Several instances can share one
 * CTParaRPrImpl, each writing a different array.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFitText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHighlight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLanguage;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSignedHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTextScale;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTUnderline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class RunPropertySetter implements BiConsumer {
    /**
     * The bean that every accept call writes to. It is never replaced after construction.
     */
    public final CTParaRPrImpl runProperties;

    public RunPropertySetter(CTParaRPrImpl cTParaRPrImpl, int i) {
        // kind is fixed here and selects the setter. Values 0 to 28 map to named cases, and any
        // other value, negative ones included, writes the font array.
        this.kind = i;
        this.runProperties = cTParaRPrImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        // A null index fails with a NullPointerException when it is unboxed, before any setter is
        // reached.
        int intValue = ((Integer) obj).intValue();
        // Each case casts obj2 to the element type its setter takes, and a mismatched element
        // throws ClassCastException before anything is written. For example, kind 19 with index 2
        // calls setBArray(2, element).
        switch (i) {
            case 0:
                this.runProperties.setDstrikeArray(intValue, (CTOnOff)obj2);
                return;
            case 1:
                this.runProperties.setShadowArray(intValue, (CTOnOff)obj2);
                return;
            case 2:
                this.runProperties.setCapsArray(intValue, (CTOnOff)obj2);
                return;
            case 3:
                this.runProperties.setSmallCapsArray(intValue, (CTOnOff)obj2);
                return;
            case 4:
                this.runProperties.setICsArray(intValue, (CTOnOff)obj2);
                return;
            case 5:
                // Kind 5 is the only case that takes a CTSignedHpsMeasure, while kinds 9, 15 and
                // 20 take CTHpsMeasure.
                this.runProperties.setPositionArray(intValue, (CTSignedHpsMeasure)obj2);
                return;
            case 6:
                this.runProperties.setIArray(intValue, (CTOnOff)obj2);
                return;
            case 7:
                this.runProperties.setOutlineArray(intValue, (CTOnOff)obj2);
                return;
            case 8:
                this.runProperties.setRtlArray(intValue, (CTOnOff)obj2);
                return;
            case 9:
                this.runProperties.setSzCsArray(intValue, (CTHpsMeasure)obj2);
                return;
            case 10:
                this.runProperties.setWebHiddenArray(intValue, (CTOnOff)obj2);
                return;
            case 11:
                this.runProperties.setOMathArray(intValue, (CTOnOff)obj2);
                return;
            case 12:
                this.runProperties.setCsArray(intValue, (CTOnOff)obj2);
                return;
            case 13:
                this.runProperties.setNoProofArray(intValue, (CTOnOff)obj2);
                return;
            case 14:
                // Kinds 14, 16, 17, 21, 22 and 25 to 27 each take their own element type rather
                // than CTOnOff.
                this.runProperties.setHighlightArray(intValue, (CTHighlight)obj2);
                return;
            case 15:
                this.runProperties.setKernArray(intValue, (CTHpsMeasure)obj2);
                return;
            case 16:
                this.runProperties.setBdrArray(intValue, (CTBorder)obj2);
                return;
            case 17:
                this.runProperties.setFitTextArray(intValue, (CTFitText)obj2);
                return;
            case 18:
                this.runProperties.setBCsArray(intValue, (CTOnOff)obj2);
                return;
            case 19:
                this.runProperties.setBArray(intValue, (CTOnOff)obj2);
                return;
            case 20:
                this.runProperties.setSzArray(intValue, (CTHpsMeasure)obj2);
                return;
            case 21:
                this.runProperties.setWArray(intValue, (CTTextScale)obj2);
                return;
            case 22:
                this.runProperties.setRStyleArray(intValue, (CTString)obj2);
                return;
            case 23:
                this.runProperties.setEmbossArray(intValue, (CTOnOff)obj2);
                return;
            case 24:
                this.runProperties.setImprintArray(intValue, (CTOnOff)obj2);
                return;
            case 25:
                this.runProperties.setColorArray(intValue, (CTColor)obj2);
                return;
            case 26:
                this.runProperties.setUArray(intValue, (CTUnderline)obj2);
                return;
            case 27:
                this.runProperties.setLangArray(intValue, (CTLanguage)obj2);
                return;
            case 28:
                this.runProperties.setStrikeArray(intValue, (CTOnOff)obj2);
                return;
            default:
                // The default covers every kind outside 0 to 28 and needs a CTFonts element.
                this.runProperties.setRFontsArray(intValue, (CTFonts)obj2);
                return;
        }
    }

    /**
     * Declared after the methods but set in the constructor. It is final, so an instance's kind
     * never changes.
     */
    public final int kind;
}
