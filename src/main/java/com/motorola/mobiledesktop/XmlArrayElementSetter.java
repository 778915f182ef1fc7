/*
 * Adapts index-and-element pairs into the positional setters of one CTCustomXmlRunImpl. The kind
 * fixed at construction chooses which of thirty child arrays is written. Each call unboxes the
 * first argument as the index, casts the second to the type that array holds, and passes both to
 * the matching setXxxArray method, which puts the element at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class XmlArrayElementSetter implements BiConsumer {

    /**
     * Values 0 to 28 select one setter each; every other value, negative or above 28, writes the
     * ins array.
     */
    public final int kind;
    /**
     * Every call writes into this one run; the setter holds no state besides kind and target.
     */
    public final CTCustomXmlRunImpl target;

    public XmlArrayElementSetter(CTCustomXmlRunImpl cTCustomXmlRunImpl, int i) {
        this.kind = i;
        this.target = cTCustomXmlRunImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        CTCustomXmlRunImpl cTCustomXmlRunImpl = this.target;
        // The first argument must be a non-null Integer: null throws NullPointerException on
        // unboxing and any other type ClassCastException, before any setter runs.
        int intValue = ((Integer) obj).intValue();
        // Each case casts the second argument before calling its setter, so an element of the
        // wrong type fails with ClassCastException and leaves the run unchanged.
        switch (i) {
            // Kinds 0, 4, 10, 26 and 27 all cast to CTMarkupRange, so the cast alone cannot tell a
            // comment range end from a bookmark end or a move range end; only the kind decides
            // which array receives it.
            case 0:
                cTCustomXmlRunImpl.setCommentRangeEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 1:
                cTCustomXmlRunImpl.setPermEndArray(intValue, (CTPerm) obj2);
                return;
            // Kinds 2, 15, 18 and 20 share CTMarkup, the custom XML range ends for move-to,
            // move-from, delete and insert.
            case 2:
                cTCustomXmlRunImpl.setCustomXmlMoveToRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 3:
                cTCustomXmlRunImpl.setRArray(intValue, (CTR) obj2);
                return;
            case 4:
                cTCustomXmlRunImpl.setBookmarkEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 5:
                cTCustomXmlRunImpl.setSdtArray(intValue, (CTSdtRun) obj2);
                return;
            // Kinds 6, 12, 25 and the default share CTRunTrackChange, covering del, moveFrom,
            // moveTo and ins.
            case 6:
                cTCustomXmlRunImpl.setDelArray(intValue, (CTRunTrackChange) obj2);
                return;
            // Kinds 7, 13, 17 and 19 share CTTrackChange for the custom XML range starts.
            case 7:
                cTCustomXmlRunImpl.setCustomXmlMoveToRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 8:
                cTCustomXmlRunImpl.setCustomXmlArray(intValue, (CTCustomXmlRun) obj2);
                return;
            case 9:
                cTCustomXmlRunImpl.setFldSimpleArray(intValue, (CTSimpleField) obj2);
                return;
            case 10:
                cTCustomXmlRunImpl.setCommentRangeStartArray(intValue, (CTMarkupRange) obj2);
                return;
            case 11:
                cTCustomXmlRunImpl.setBdoArray(intValue, (CTBdoContentRun) obj2);
                return;
            case 12:
                cTCustomXmlRunImpl.setMoveFromArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 13:
                cTCustomXmlRunImpl.setCustomXmlMoveFromRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 14:
                cTCustomXmlRunImpl.setMoveFromRangeStartArray(intValue, (CTMoveBookmark) obj2);
                return;
            case 15:
                cTCustomXmlRunImpl.setCustomXmlMoveFromRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 16:
                cTCustomXmlRunImpl.setProofErrArray(intValue, (CTProofErr) obj2);
                return;
            case 17:
                cTCustomXmlRunImpl.setCustomXmlInsRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 18:
                cTCustomXmlRunImpl.setCustomXmlDelRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 19:
                cTCustomXmlRunImpl.setCustomXmlDelRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 20:
                cTCustomXmlRunImpl.setCustomXmlInsRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 21:
                cTCustomXmlRunImpl.setHyperlinkArray(intValue, (CTHyperlink) obj2);
                return;
            case 22:
                cTCustomXmlRunImpl.setPermStartArray(intValue, (CTPermStart) obj2);
                return;
            case 23:
                cTCustomXmlRunImpl.setSmartTagArray(intValue, (CTSmartTagRun) obj2);
                return;
            case 24:
                cTCustomXmlRunImpl.setDirArray(intValue, (CTDirContentRun) obj2);
                return;
            case 25:
                cTCustomXmlRunImpl.setMoveToArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 26:
                cTCustomXmlRunImpl.setMoveToRangeEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 27:
                cTCustomXmlRunImpl.setMoveFromRangeEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 28:
                // Kind 28 is the only one taking CTBookmark, while the bookmark end at kind 4
                // takes CTMarkupRange.
                cTCustomXmlRunImpl.setBookmarkStartArray(intValue, (CTBookmark) obj2);
                return;
            // Reached by kind 29 and by any value outside 0 to 28, so an unexpected kind writes
            // the ins array whenever the element casts to CTRunTrackChange.
            default:
                cTCustomXmlRunImpl.setInsArray(intValue, (CTRunTrackChange) obj2);
                return;
        }
    }
}
