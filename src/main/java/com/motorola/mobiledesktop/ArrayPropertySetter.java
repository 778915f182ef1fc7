/*
 * Adapts one indexed array setter of a Word run (CTRImpl) to the BiConsumer shape, so code holding
 * an index and an element can write it without knowing which property it targets. The constructor
 * fixes both the run and the kind. Each accept call then unboxes the first argument as the index,
 * casts the second to the element type that kind's setter takes, and calls that setter on the same
 * run. Kinds 0 to 28 each map to one setter, and any other value, negative ones included, falls
 * through to the break-element setter.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFldChar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdnRef;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPTab;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRel;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRuby;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSym;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class ArrayPropertySetter implements BiConsumer {
    // Selects which array property of the run is set
    public final int kind;
    /**
     * The run that every call writes into; it is fixed at construction, so one instance only ever
     * edits a single run.
     */
    public final CTRImpl target;

    /**
     * Arguments come as run then kind, the reverse of the field order. Kind is not range-checked
     * here, so an unknown kind only shows up at accept time, as a break-element write.
     */
    public ArrayPropertySetter(CTRImpl cTRImpl, int i) {
        this.kind = i;
        this.target = cTRImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                this.target.setFootnoteReferenceArray(((Integer) obj).intValue(), (CTFtnEdnRef) obj2);
                break;
            case 1:
                this.target.setMonthLongArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 2:
                this.target.setSoftHyphenArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 3:
                // Kinds 3, 19, 21 and 24 all take CTText, so passing a text element with the wrong
                // one of these kinds passes the cast and writes a different property; the same
                // holds for the many kinds taking CTEmpty.
                this.target.setInstrTextArray(((Integer) obj).intValue(), (CTText) obj2);
                break;
            case 4:
                this.target.setFldCharArray(((Integer) obj).intValue(), (CTFldChar) obj2);
                break;
            case 5:
                this.target.setContentPartArray(((Integer) obj).intValue(), (CTRel) obj2);
                break;
            case 6:
                this.target.setRubyArray(((Integer) obj).intValue(), (CTRuby) obj2);
                break;
            case 7:
                this.target.setSeparatorArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 8:
                this.target.setDayShortArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 9:
                this.target.setDayLongArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 10:
                this.target.setCrArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 11:
                this.target.setDrawingArray(((Integer) obj).intValue(), (CTDrawing) obj2);
                break;
            case 12:
                this.target.setContinuationSeparatorArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 13:
                this.target.setSymArray(((Integer) obj).intValue(), (CTSym) obj2);
                break;
            case 14:
                this.target.setYearShortArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 15:
                this.target.setTabArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 16:
                this.target.setAnnotationRefArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 17:
                this.target.setPgNumArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 18:
                this.target.setEndnoteRefArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 19:
                this.target.setTArray(((Integer) obj).intValue(), (CTText) obj2);
                break;
            case 20:
                this.target.setFootnoteRefArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 21:
                this.target.setDelInstrTextArray(((Integer) obj).intValue(), (CTText) obj2);
                break;
            case 22:
                this.target.setNoBreakHyphenArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 23:
                this.target.setPictArray(((Integer) obj).intValue(), (CTPicture) obj2);
                break;
            case 24:
                this.target.setDelTextArray(((Integer) obj).intValue(), (CTText) obj2);
                break;
            case 25:
                this.target.setYearLongArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            case 26:
                this.target.setPtabArray(((Integer) obj).intValue(), (CTPTab) obj2);
                break;
            case 27:
                // Kinds 0 and 27 both take CTFtnEdnRef: 0 writes footnote references and 27 writes
                // endnote references.
                this.target.setEndnoteReferenceArray(((Integer) obj).intValue(), (CTFtnEdnRef) obj2);
                break;
            case 28:
                this.target.setMonthShortArray(((Integer) obj).intValue(), (CTEmpty) obj2);
                break;
            // Reached for every kind outside 0 to 28, so an out-of-range kind writes a break
            // element rather than failing.
            default:
                this.target.setBrArray(((Integer) obj).intValue(), (CTBr) obj2);
                break;
        }
    }
}
