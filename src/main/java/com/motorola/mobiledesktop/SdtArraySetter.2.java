/*
 * Adapts an indexed setter on a structured-document-tag cell content element to a BiConsumer, so
 * callers can pass an index and a replacement child element. The kind fixed at construction picks
 * which repeating child list is written, and every accept call writes to the same target.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtCell;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtArraySetter implements BiConsumer {

    /**
     * Neither argument is checked; an unknown kind is not rejected here but routes every later
     * call to the permStart list.
     */
    public SdtArraySetter(CTSdtContentCellImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The first argument must be a non-null Integer, because it is cast and unboxed before the
     * switch; null throws NullPointerException and any other type throws ClassCastException, for
     * every kind.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        CTSdtContentCellImpl cell = this.target;
        int kind = this.kind;
        int intValue = ((Integer) obj).intValue();
        // Each case casts the element to the type its setter takes, so passing a CTBookmark to
        // kind 0 fails with ClassCastException. Example: kind 19 with (2, bookmark) writes the
        // bookmarkStart child at index 2; these XMLBeans indexed setters replace an existing
        // child, so the index must already be in range for the chosen list.
        switch (kind) {
            case 0:
                cell.setMoveToRangeEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 1:
                cell.setBookmarkEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 2:
                cell.setCustomXmlDelRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 3:
                cell.setMoveFromArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 4:
                cell.setCustomXmlMoveToRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 5:
                cell.setProofErrArray(intValue, (CTProofErr) obj2);
                return;
            case 6:
                cell.setCommentRangeStartArray(intValue, (CTMarkupRange) obj2);
                return;
            case 7:
                cell.setCustomXmlMoveFromRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 8:
                cell.setCustomXmlMoveToRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 9:
                cell.setSdtArray(intValue, (CTSdtCell) obj2);
                return;
            case 10:
                cell.setDelArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 11:
                cell.setMoveToArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 12:
                cell.setOMathArray(intValue, (CTOMath) obj2);
                return;
            case 13:
                cell.setCommentRangeEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 14:
                cell.setCustomXmlInsRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 15:
                cell.setCustomXmlDelRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 16:
                cell.setMoveToRangeStartArray(intValue, (CTMoveBookmark) obj2);
                return;
            case 17:
                cell.setPermEndArray(intValue, (CTPerm) obj2);
                return;
            case 18:
                cell.setTcArray(intValue, (CTTc) obj2);
                return;
            case 19:
                cell.setBookmarkStartArray(intValue, (CTBookmark) obj2);
                return;
            case 20:
                cell.setMoveFromRangeStartArray(intValue, (CTMoveBookmark) obj2);
                return;
            case 21:
                cell.setCustomXmlInsRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 22:
                cell.setMoveFromRangeEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 23:
                cell.setCustomXmlMoveFromRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 24:
                cell.setInsArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 25:
                cell.setOMathParaArray(intValue, (CTOMathPara) obj2);
                return;
            // Every kind above 25 or below 0 lands here and writes a permStart element.
            default:
                cell.setPermStartArray(intValue, (CTPermStart) obj2);
                return;
        }
    }

    /**
     * Fixed per instance; values 0 to 25 select a named list and all others the permStart list.
     */
    public final int kind;
    /**
     * Shared by every call; the reference is kept as given and each accept writes through it.
     */
    public final CTSdtContentCellImpl target;
}
