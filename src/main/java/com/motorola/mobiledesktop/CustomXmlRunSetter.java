/*
 * BiConsumer that, given an Integer index and an element, replaces the element at that index in
 * one of four arrays of a Word custom XML run; the variant passed to the constructor picks the
 * array.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRel;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunSetter implements BiConsumer {
    // selects which array element of the run is set
    public final int variant;
    public final CTCustomXmlRunImpl xmlRun;

    public CustomXmlRunSetter(CTCustomXmlRunImpl cTCustomXmlRunImpl, int i) {
        this.variant = i;
        this.xmlRun = cTCustomXmlRunImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The first argument is always unboxed from Integer, so null throws NullPointerException;
        // the second is cast to the type the chosen array holds, so a mismatch throws
        // ClassCastException before anything is written.
        switch (this.variant) {
            case 0:
                CTCustomXmlRunImpl mathRun = this.xmlRun;
                int mathIndex = ((Integer) obj).intValue();
                CTOMath cTOMath = (CTOMath) obj2;
                // Replaces the existing entry at mathIndex rather than inserting a new one.
                mathRun.setOMathArray(mathIndex, cTOMath);
                return;
            case 1:
                CTCustomXmlRunImpl subDocRun = this.xmlRun;
                int subDocIndex = ((Integer) obj).intValue();
                CTRel cTRel = (CTRel) obj2;
                // Same pattern: the CTRel replaces the sub-document entry already at subDocIndex.
                subDocRun.setSubDocArray(subDocIndex, cTRel);
                return;
            case 2:
                CTCustomXmlRunImpl mathParaRun = this.xmlRun;
                int mathParaIndex = ((Integer) obj).intValue();
                CTOMathPara cTOMathPara = (CTOMathPara) obj2;
                // The math paragraph replaces the entry at mathParaIndex.
                mathParaRun.setOMathParaArray(mathParaIndex, cTOMathPara);
                return;
            default:
                CTCustomXmlRunImpl bookmarkRun = this.xmlRun;
                int bookmarkIndex = ((Integer) obj).intValue();
                CTMoveBookmark cTMoveBookmark = (CTMoveBookmark) obj2;
                // Every variant other than 0, 1 and 2 lands here. For example, variant 7 behaves
                // like 3 and sets a move-to range start.
                bookmarkRun.setMoveToRangeStartArray(bookmarkIndex, cTMoveBookmark);
                return;
        }
    }
}
