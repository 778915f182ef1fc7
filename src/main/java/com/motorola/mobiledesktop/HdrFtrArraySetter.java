/*
 * Adapts one of the element-array setters of a header or footer XML bean to a BiConsumer, so
 * callers can replace an item at a given position without knowing which child kind it holds. The
 * selector passed at construction fixes the setter once. Each accept call then unboxes the first
 * argument as the position and casts the second to the element type that setter expects. One
 * instance can be reused for many positions of the same child kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAltChunk;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrArraySetter implements BiConsumer {
    /**
     * Selects the setter: 0 to 27 pick specific child kinds, and every other value, including 28
     * or a negative number, falls to the math paragraph setter.
     */
    public final int index;
    public final CTHdrFtrImpl target;

    public HdrFtrArraySetter(CTHdrFtrImpl cTHdrFtrImpl, int i) {
        this.index = i;
        this.target = cTHdrFtrImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Unboxing throws a NullPointerException on null and a ClassCastException on a
        // non-Integer, before any setter runs.
        int i = ((Integer) obj);
        CTHdrFtrImpl cTHdrFtrImpl = this.target;
        // Example: selector 11 with arguments (2, p) calls setPArray(2, p), which places paragraph
        // p at position 2; passing a table there throws a ClassCastException at the cast.
        switch (this.index) {
            case 0:
                // The custom-XML range ends (0, 7, 19, 26) take CTMarkup, while bookmark, comment
                // and move range ends (1, 2, 13, 21) take CTMarkupRange; mixing them up throws on
                // the cast.
                cTHdrFtrImpl.setCustomXmlMoveToRangeEndArray(i, (CTMarkup) obj2);
                break;
            case 1:
                cTHdrFtrImpl.setBookmarkEndArray(i, (CTMarkupRange) obj2);
                break;
            case 2:
                cTHdrFtrImpl.setCommentRangeEndArray(i, (CTMarkupRange) obj2);
                break;
            case 3:
                // The run-level tracked changes (3 del, 10 moveFrom, 14 moveTo, 24 ins) all take
                // CTRunTrackChange.
                cTHdrFtrImpl.setDelArray(i, (CTRunTrackChange) obj2);
                break;
            case 4:
                // The custom-XML range starts (4, 17, 20, 25) take CTTrackChange, unlike the move
                // range starts (5, 8), which take CTMoveBookmark.
                cTHdrFtrImpl.setCustomXmlMoveToRangeStartArray(i, (CTTrackChange) obj2);
                break;
            case 5:
                cTHdrFtrImpl.setMoveToRangeStartArray(i, (CTMoveBookmark) obj2);
                break;
            case 6:
                cTHdrFtrImpl.setOMathArray(i, (CTOMath) obj2);
                break;
            case 7:
                cTHdrFtrImpl.setCustomXmlDelRangeEndArray(i, (CTMarkup) obj2);
                break;
            case 8:
                cTHdrFtrImpl.setMoveFromRangeStartArray(i, (CTMoveBookmark) obj2);
                break;
            case 9:
                cTHdrFtrImpl.setBookmarkStartArray(i, (CTBookmark) obj2);
                break;
            case 10:
                cTHdrFtrImpl.setMoveFromArray(i, (CTRunTrackChange) obj2);
                break;
            case 11:
                cTHdrFtrImpl.setPArray(i, (CTP) obj2);
                break;
            case 12:
                cTHdrFtrImpl.setProofErrArray(i, (CTProofErr) obj2);
                break;
            case 13:
                cTHdrFtrImpl.setMoveToRangeEndArray(i, (CTMarkupRange) obj2);
                break;
            case 14:
                cTHdrFtrImpl.setMoveToArray(i, (CTRunTrackChange) obj2);
                break;
            case 15:
                cTHdrFtrImpl.setAltChunkArray(i, (CTAltChunk) obj2);
                break;
            case 16:
                // Permission ranges use different types at each end: the end (16) takes CTPerm and
                // the start (18) takes CTPermStart.
                cTHdrFtrImpl.setPermEndArray(i, (CTPerm) obj2);
                break;
            case 17:
                cTHdrFtrImpl.setCustomXmlDelRangeStartArray(i, (CTTrackChange) obj2);
                break;
            case 18:
                cTHdrFtrImpl.setPermStartArray(i, (CTPermStart) obj2);
                break;
            case 19:
                cTHdrFtrImpl.setCustomXmlMoveFromRangeEndArray(i, (CTMarkup) obj2);
                break;
            case 20:
                cTHdrFtrImpl.setCustomXmlInsRangeStartArray(i, (CTTrackChange) obj2);
                break;
            case 21:
                cTHdrFtrImpl.setMoveFromRangeEndArray(i, (CTMarkupRange) obj2);
                break;
            case 22:
                cTHdrFtrImpl.setCommentRangeStartArray(i, (CTMarkupRange) obj2);
                break;
            case 23:
                cTHdrFtrImpl.setTblArray(i, (CTTbl) obj2);
                break;
            case 24:
                cTHdrFtrImpl.setInsArray(i, (CTRunTrackChange) obj2);
                break;
            case 25:
                cTHdrFtrImpl.setCustomXmlMoveFromRangeStartArray(i, (CTTrackChange) obj2);
                break;
            case 26:
                cTHdrFtrImpl.setCustomXmlInsRangeEndArray(i, (CTMarkup) obj2);
                break;
            case 27:
                cTHdrFtrImpl.setSdtArray(i, (CTSdtBlock) obj2);
                break;
            default:
                cTHdrFtrImpl.setOMathParaArray(i, (CTOMathPara) obj2);
                break;
        }
    }
}
