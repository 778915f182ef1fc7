/*
 * Lets a generic two-argument callback write one element into a chosen repeated child list of a
 * hyperlink XML bean. The selector is fixed at construction and decides which setter accept calls.
 * The first argument must be a boxed Integer index, and the second must be an element of the type
 * that setter takes. Selectors 0 through 28 each map to one list; any other value, including
 * negative ones, goes to the comment-range-start list. A caller can therefore build one instance
 * per list and pass it wherever an index-and-value writer is expected.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBdoContentRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDirContentRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRel;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class ArraySetter implements BiConsumer {
    /**
     * Set once, so every accept call on an instance writes to the same list; the value is not
     * range-checked anywhere.
     */
    public final int selector;
    /**
     * The hyperlink bean whose child lists are written; it is held by reference, so writes land in
     * the caller's document.
     */
    public final CTHyperlinkImpl target;

    public ArraySetter(CTHyperlinkImpl cTHyperlinkImpl, int i) {
        this.selector = i;
        this.target = cTHyperlinkImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // A null first argument throws NullPointerException here, and a non-Integer throws
        // ClassCastException, before any list is touched.
        int i = ((Integer) obj).intValue();
        // Several selectors share an element type: 0, 1 and 5 all take CTRunTrackChange. So the
        // selector, not the value's class, decides the target list, and a value of the wrong type
        // for the chosen list fails at its cast with ClassCastException.
        switch (this.selector) {
            case 0:
                this.target.setMoveFromArray(i, (CTRunTrackChange) obj2);
                break;
            case 1:
                this.target.setDelArray(i, (CTRunTrackChange) obj2);
                break;
            case 2:
                this.target.setMoveFromRangeStartArray(i, (CTMoveBookmark) obj2);
                break;
            case 3:
                // Selector 3 stores a nested hyperlink element inside this hyperlink's own list.
                this.target.setHyperlinkArray(i, (CTHyperlink) obj2);
                break;
            case 4:
                this.target.setCustomXmlMoveToRangeEndArray(i, (CTMarkup) obj2);
                break;
            case 5:
                this.target.setInsArray(i, (CTRunTrackChange) obj2);
                break;
            case 6:
                this.target.setCustomXmlMoveToRangeStartArray(i, (CTTrackChange) obj2);
                break;
            case 7:
                this.target.setPermEndArray(i, (CTPerm) obj2);
                break;
            case 8:
                this.target.setMoveToRangeStartArray(i, (CTMoveBookmark) obj2);
                break;
            case 9:
                this.target.setProofErrArray(i, (CTProofErr) obj2);
                break;
            case 10:
                this.target.setSmartTagArray(i, (CTSmartTagRun) obj2);
                break;
            case 11:
                this.target.setDirArray(i, (CTDirContentRun) obj2);
                break;
            case 12:
                this.target.setSubDocArray(i, (CTRel) obj2);
                break;
            case 13:
                this.target.setOMathArray(i, (CTOMath) obj2);
                break;
            case 14:
                this.target.setMoveToRangeEndArray(i, (CTMarkupRange) obj2);
                break;
            case 15:
                this.target.setCustomXmlDelRangeStartArray(i, (CTTrackChange) obj2);
                break;
            case 16:
                this.target.setCustomXmlMoveFromRangeStartArray(i, (CTTrackChange) obj2);
                break;
            case 17:
                this.target.setCustomXmlDelRangeEndArray(i, (CTMarkup) obj2);
                break;
            case 18:
                this.target.setPermStartArray(i, (CTPermStart) obj2);
                break;
            case 19:
                this.target.setMoveFromRangeEndArray(i, (CTMarkupRange) obj2);
                break;
            case 20:
                this.target.setBookmarkStartArray(i, (CTBookmark) obj2);
                break;
            case 21:
                this.target.setRArray(i, (CTR) obj2);
                break;
            case 22:
                this.target.setCommentRangeEndArray(i, (CTMarkupRange) obj2);
                break;
            case 23:
                this.target.setSdtArray(i, (CTSdtRun) obj2);
                break;
            case 24:
                this.target.setCustomXmlInsRangeStartArray(i, (CTTrackChange) obj2);
                break;
            case 25:
                this.target.setCustomXmlMoveFromRangeEndArray(i, (CTMarkup) obj2);
                break;
            case 26:
                this.target.setBookmarkEndArray(i, (CTMarkupRange) obj2);
                break;
            case 27:
                this.target.setCustomXmlArray(i, (CTCustomXmlRun) obj2);
                break;
            case 28:
                this.target.setBdoArray(i, (CTBdoContentRun) obj2);
                break;
            // Catches selector 29 and also every selector outside 0 to 28, so a mistyped selector
            // writes to the comment-range-start list instead of failing.
            default:
                this.target.setCommentRangeStartArray(i, (CTMarkupRange) obj2);
                break;
        }
    }
}
