/*
 * Adapts a POI table-cell bean (CTTcImpl) into a BiConsumer that replaces one element of one of
 * its repeated child arrays. The first argument is the Integer index and the second is the new
 * element. The kind chosen at construction picks which setter runs: kinds 0 to 27 each map to one
 * named setter, and every other kind falls to setSdtArray. The element is cast to the type that
 * setter expects, so passing the wrong element type for a kind throws ClassCastException. These
 * XMLBeans setters replace an existing element rather than append, so the index must point at an
 * element that already exists.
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class IndexedArraySetter implements BiConsumer {
    /**
     * Fixed per instance and read on every accept call to choose the target array.
     */
    public final int kind;
    public final CTTcImpl cell;

    public IndexedArraySetter(CTTcImpl cTTcImpl, int index) {
        this.kind = index;
        this.cell = cTTcImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int index = this.kind;
        // The index is unboxed before the switch, so a null index throws NullPointerException
        // whatever the kind.
        int i = ((Integer) obj).intValue();
        switch (index) {
            // Kinds 0, 7, 13 and 25 all take CTTrackChange, so swapping one of them for another
            // still compiles and runs but writes the wrong custom XML range-start array.
            case 0:
                this.cell.setCustomXmlMoveToRangeStartArray(i, (CTTrackChange) obj2);
                return;
            case 1:
                // Kinds 1 and 24 both take CTMoveBookmark, for the move-to and move-from range
                // starts respectively.
                this.cell.setMoveToRangeStartArray(i, (CTMoveBookmark) obj2);
                return;
            case 2:
                // Kinds 2, 15, 22 and 23 all take CTRunTrackChange, covering the moveTo, del,
                // moveFrom and ins arrays.
                this.cell.setMoveToArray(i, (CTRunTrackChange) obj2);
                return;
            case 3:
                this.cell.setAltChunkArray(i, (CTAltChunk) obj2);
                return;
            case 4:
                this.cell.setTblArray(i, (CTTbl) obj2);
                return;
            case 5:
                this.cell.setOMathArray(i, (CTOMath) obj2);
                return;
            case 6:
                // Kinds 6, 10, 11, 17 and 18 all take CTMarkupRange, so the element type alone
                // does not reveal a kind mix-up.
                this.cell.setCommentRangeStartArray(i, (CTMarkupRange) obj2);
                return;
            case 7:
                this.cell.setCustomXmlDelRangeStartArray(i, (CTTrackChange) obj2);
                return;
            case 8:
                // Kinds 8, 12, 20 and 27 all take CTMarkup, for the custom XML range ends.
                this.cell.setCustomXmlDelRangeEndArray(i, (CTMarkup) obj2);
                return;
            case 9:
                this.cell.setProofErrArray(i, (CTProofErr) obj2);
                return;
            case 10:
                this.cell.setMoveToRangeEndArray(i, (CTMarkupRange) obj2);
                return;
            case 11:
                this.cell.setMoveFromRangeEndArray(i, (CTMarkupRange) obj2);
                return;
            case 12:
                this.cell.setCustomXmlMoveFromRangeEndArray(i, (CTMarkup) obj2);
                return;
            case 13:
                this.cell.setCustomXmlMoveFromRangeStartArray(i, (CTTrackChange) obj2);
                return;
            case 14:
                // Note the asymmetry: kind 14 (perm start) takes CTPermStart, while kind 16 (perm
                // end) takes CTPerm.
                this.cell.setPermStartArray(i, (CTPermStart) obj2);
                return;
            case 15:
                this.cell.setDelArray(i, (CTRunTrackChange) obj2);
                return;
            case 16:
                this.cell.setPermEndArray(i, (CTPerm) obj2);
                return;
            case 17:
                this.cell.setCommentRangeEndArray(i, (CTMarkupRange) obj2);
                return;
            case 18:
                this.cell.setBookmarkEndArray(i, (CTMarkupRange) obj2);
                return;
            case 19:
                this.cell.setOMathParaArray(i, (CTOMathPara) obj2);
                return;
            case 20:
                this.cell.setCustomXmlInsRangeEndArray(i, (CTMarkup) obj2);
                return;
            case 21:
                this.cell.setBookmarkStartArray(i, (CTBookmark) obj2);
                return;
            case 22:
                this.cell.setMoveFromArray(i, (CTRunTrackChange) obj2);
                return;
            case 23:
                this.cell.setInsArray(i, (CTRunTrackChange) obj2);
                return;
            case 24:
                this.cell.setMoveFromRangeStartArray(i, (CTMoveBookmark) obj2);
                return;
            case 25:
                this.cell.setCustomXmlInsRangeStartArray(i, (CTTrackChange) obj2);
                return;
            case 26:
                this.cell.setPArray(i, (CTP) obj2);
                return;
            case 27:
                this.cell.setCustomXmlMoveToRangeEndArray(i, (CTMarkup) obj2);
                return;
            // Any kind outside 0 to 27, including negative values, lands here, so an unexpected
            // kind writes the sdt array instead of failing.
            default:
                this.cell.setSdtArray(i, (CTSdtBlock) obj2);
                return;
        }
    }
}
