/*
 * BiConsumer that writes one element into an indexed array of a WordprocessingML paragraph, with
 * kind picking the array. The first argument is unboxed as the int index, and the second is cast
 * to the element type that array holds before it goes to the matching set...Array method. Each
 * instance stays bound to one paragraph and one kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRel;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphArraySetter implements BiConsumer {
    public final int kind;

    public final CTPImpl paragraph;

    public ParagraphArraySetter(CTPImpl cTPImpl, int i) {
        this.kind = i;
        this.paragraph = cTPImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Nothing is checked here: obj must be an Integer and obj2 the exact type cast for this
        // kind, or a ClassCastException, or a NullPointerException for a null index, is thrown
        // before the paragraph changes.
        switch (this.kind) {
            // Kinds 0, 4, 14, 25 and 28 share the CTMarkupRange type: bookmark end, comment range
            // start and end, and move-from and move-to range ends.
            case 0:
                this.paragraph.setBookmarkEndArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            // Kinds 1 and 20 take CTMoveBookmark for move-to and move-from range starts, while
            // their ends, kinds 28 and 14, use CTMarkupRange.
            case 1:
                this.paragraph.setMoveToRangeStartArray(((Integer) obj).intValue(), (CTMoveBookmark) obj2);
                return;
            // Kinds 2, 3, 10 and 16 take CTTrackChange for custom XML insert, delete, move-to and
            // move-from range starts; their ends are kinds 22, 11, 5 and 27, all typed CTMarkup.
            case 2:
                this.paragraph.setCustomXmlInsRangeStartArray(((Integer) obj).intValue(), (CTTrackChange) obj2);
                return;
            case 3:
                this.paragraph.setCustomXmlDelRangeStartArray(((Integer) obj).intValue(), (CTTrackChange) obj2);
                return;
            case 4:
                this.paragraph.setCommentRangeStartArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            case 5:
                this.paragraph.setCustomXmlMoveToRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                return;
            // Kinds 6, 7, 8, 12 and 21 set run containers: structured document tag, bidi override,
            // direction, smart tag and custom XML runs.
            case 6:
                this.paragraph.setSdtArray(((Integer) obj).intValue(), (CTSdtRun) obj2);
                return;
            case 7:
                this.paragraph.setBdoArray(((Integer) obj).intValue(), (CTBdoContentRun) obj2);
                return;
            case 8:
                this.paragraph.setDirArray(((Integer) obj).intValue(), (CTDirContentRun) obj2);
                return;
            // Kinds 9, 13 and 17 all take CTRunTrackChange, for moved-from, moved-to and inserted
            // content.
            case 9:
                this.paragraph.setMoveFromArray(((Integer) obj).intValue(), (CTRunTrackChange) obj2);
                return;
            case 10:
                this.paragraph.setCustomXmlMoveToRangeStartArray(((Integer) obj).intValue(), (CTTrackChange) obj2);
                return;
            case 11:
                this.paragraph.setCustomXmlDelRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                return;
            case 12:
                this.paragraph.setSmartTagArray(((Integer) obj).intValue(), (CTSmartTagRun) obj2);
                return;
            case 13:
                this.paragraph.setMoveToArray(((Integer) obj).intValue(), (CTRunTrackChange) obj2);
                return;
            case 14:
                this.paragraph.setMoveFromRangeEndArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            // Kind 15 sets a simple field, kind 18 a hyperlink and kind 19 a subdocument reference
            // typed CTRel.
            case 15:
                this.paragraph.setFldSimpleArray(((Integer) obj).intValue(), (CTSimpleField) obj2);
                return;
            case 16:
                this.paragraph.setCustomXmlMoveFromRangeStartArray(((Integer) obj).intValue(), (CTTrackChange) obj2);
                return;
            case 17:
                this.paragraph.setInsArray(((Integer) obj).intValue(), (CTRunTrackChange) obj2);
                return;
            case 18:
                this.paragraph.setHyperlinkArray(((Integer) obj).intValue(), (CTHyperlink) obj2);
                return;
            case 19:
                this.paragraph.setSubDocArray(((Integer) obj).intValue(), (CTRel) obj2);
                return;
            case 20:
                this.paragraph.setMoveFromRangeStartArray(((Integer) obj).intValue(), (CTMoveBookmark) obj2);
                return;
            case 21:
                this.paragraph.setCustomXmlArray(((Integer) obj).intValue(), (CTCustomXmlRun) obj2);
                return;
            case 22:
                this.paragraph.setCustomXmlInsRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                return;
            // Kind 23 takes a math paragraph from the officeDocument math schema; each other kind
            // uses the wordprocessing schema.
            case 23:
                this.paragraph.setOMathParaArray(((Integer) obj).intValue(), (CTOMathPara) obj2);
                return;
            // Permission ranges are split: kind 24 sets an end typed CTPerm, and the default
            // branch sets a start typed CTPermStart.
            case 24:
                this.paragraph.setPermEndArray(((Integer) obj).intValue(), (CTPerm) obj2);
                return;
            case 25:
                this.paragraph.setCommentRangeEndArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            case 26:
                this.paragraph.setBookmarkStartArray(((Integer) obj).intValue(), (CTBookmark) obj2);
                return;
            case 27:
                this.paragraph.setCustomXmlMoveFromRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                return;
            case 28:
                this.paragraph.setMoveToRangeEndArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            // Any kind outside 0 to 28, negative values included, reaches the permission-start
            // setter.
            default:
                this.paragraph.setPermStartArray(((Integer) obj).intValue(), (CTPermStart) obj2);
                return;
        }
    }
}
