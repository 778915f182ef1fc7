/*
 * Supplies one property of a presentation text run, chosen by kind at construction. The property
 * is read from the run each time get is called, so it reflects the run's state at that moment.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.TextSpecInfoRun;

public final class TextRunInfoSupplier implements Supplier {
    public final int kind;
    public final TextSpecInfoRun run;

    public TextRunInfoSupplier(TextSpecInfoRun textSpecInfoRun, int i) {
        this.kind = i;
        this.run = textSpecInfoRun;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        TextSpecInfoRun textSpecInfoRun = this.run;
        // Kinds 1 to 6 return the spelling info, language id, alternate language id, bidi value,
        // PP10 run id and grammar error. Any kind other than 0 to 6 returns the smart tags bytes.
        switch (i) {
            case 0:
                return TextSpecInfoRun.a(textSpecInfoRun);
            case 1:
                return textSpecInfoRun.getSpellInfo();
            case 2:
                return textSpecInfoRun.getLangId();
            case 3:
                return textSpecInfoRun.getAltLangId();
            case 4:
                return textSpecInfoRun.getBidi();
            case 5:
                return textSpecInfoRun.getPP10RunId();
            case 6:
                return textSpecInfoRun.getGrammarError();
            default:
                return textSpecInfoRun.getSmartTagsBytes();
        }
    }
}
