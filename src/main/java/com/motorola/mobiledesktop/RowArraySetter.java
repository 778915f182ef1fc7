/*
 * Adapts CTRowImpl's indexed array setters to a BiConsumer: accept takes an Integer position and
 * an element, and the selector fixed at construction picks which of 27 setters receives them.
 * Selectors 0 to 25 each pick one setter; any other value, negatives included, goes to
 * setMoveFromArray. A value of the wrong element type fails its cast with ClassCastException, and
 * a null index fails unboxing with NullPointerException.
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowArraySetter implements BiConsumer {
    /**
     * The row being edited; each call writes into it, so one instance can set many positions of
     * the same property in turn.
     */
    public final CTRowImpl row;
    /**
     * Picks the array property; it never changes, so an instance always edits the same property.
     */
    public final int selector;

    public RowArraySetter(CTRowImpl row, int selector) {
        this.selector = selector;
        this.row = row;
    }

    /**
     * index is cast to Integer and unboxed, so it must be a non-null Integer; value must be the
     * element class the chosen setter expects.
     */
    @Override // java.util.function.BiConsumer
    public final void accept(Object index, Object value) {
        switch (this.selector) {
            // The customXml range ends (0, 7, 13, 17) take CTMarkup, while the customXml range
            // starts (2, 3, 5, 25) take CTTrackChange.
            case 0:
                this.row.setCustomXmlMoveToRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                return;
            case 1:
                this.row.setSdtArray(((Integer) index).intValue(), (CTSdtCell) value);
                return;
            case 2:
                this.row.setCustomXmlMoveFromRangeStartArray(((Integer) index).intValue(), (CTTrackChange) value);
                return;
            case 3:
                this.row.setCustomXmlInsRangeStartArray(((Integer) index).intValue(), (CTTrackChange) value);
                return;
            case 4:
                this.row.setOMathParaArray(((Integer) index).intValue(), (CTOMathPara) value);
                return;
            case 5:
                this.row.setCustomXmlDelRangeStartArray(((Integer) index).intValue(), (CTTrackChange) value);
                return;
            case 6:
                this.row.setOMathArray(((Integer) index).intValue(), (CTOMath) value);
                return;
            case 7:
                this.row.setCustomXmlMoveFromRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                return;
            // Selector 8 sets a table cell, CTTc; selector 1 sets a CTSdtCell instead.
            case 8:
                this.row.setTcArray(((Integer) index).intValue(), (CTTc) value);
                return;
            // Plain range markers 9, 14, 15, 19 and 21 take CTMarkupRange; the move range starts
            // 11 and 20 take CTMoveBookmark, and 22 takes CTBookmark.
            case 9:
                this.row.setMoveToRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                return;
            // Run-level changes take CTRunTrackChange: moveTo (10), ins (23), del (24) and,
            // through the default branch, moveFrom.
            case 10:
                this.row.setMoveToArray(((Integer) index).intValue(), (CTRunTrackChange) value);
                return;
            case 11:
                this.row.setMoveFromRangeStartArray(((Integer) index).intValue(), (CTMoveBookmark) value);
                return;
            case 12:
                this.row.setProofErrArray(((Integer) index).intValue(), (CTProofErr) value);
                return;
            case 13:
                this.row.setCustomXmlDelRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                return;
            case 14:
                this.row.setBookmarkEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                return;
            case 15:
                this.row.setCommentRangeStartArray(((Integer) index).intValue(), (CTMarkupRange) value);
                return;
            // The permission markers use different types: the start (16) takes CTPermStart, the
            // end (18) takes CTPerm.
            case 16:
                this.row.setPermStartArray(((Integer) index).intValue(), (CTPermStart) value);
                return;
            case 17:
                this.row.setCustomXmlInsRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                return;
            case 18:
                this.row.setPermEndArray(((Integer) index).intValue(), (CTPerm) value);
                return;
            case 19:
                this.row.setCommentRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                return;
            case 20:
                this.row.setMoveToRangeStartArray(((Integer) index).intValue(), (CTMoveBookmark) value);
                return;
            case 21:
                this.row.setMoveFromRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                return;
            case 22:
                this.row.setBookmarkStartArray(((Integer) index).intValue(), (CTBookmark) value);
                return;
            case 23:
                this.row.setInsArray(((Integer) index).intValue(), (CTRunTrackChange) value);
                return;
            case 24:
                this.row.setDelArray(((Integer) index).intValue(), (CTRunTrackChange) value);
                return;
            case 25:
                this.row.setCustomXmlMoveToRangeStartArray(((Integer) index).intValue(), (CTTrackChange) value);
                return;
            // Catches every selector outside 0 to 25, not only 26.
            default:
                this.row.setMoveFromArray(((Integer) index).intValue(), (CTRunTrackChange) value);
                return;
        }
    }
}
