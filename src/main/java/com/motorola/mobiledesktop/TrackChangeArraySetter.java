/*
 * BiConsumer that sets one element of one child array of a track-change run element, taking an
 * Integer index and the new element. The id chosen at construction selects which of thirty array
 * setters is called. These cover run content, bookmarks, permission ranges, move and custom-XML
 * range markers, nested tracked changes and math content. One class thus stands in for thirty
 * separate index-and-value setters.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTD;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTM;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSub;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBdoContentRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDirContentRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class TrackChangeArraySetter implements BiConsumer {
    /**
     * Values 0 to 28 select a specific setter; every other value, including negative ones, falls
     * through to setSSubArray.
     */
    public final int id;
    public final CTRunTrackChangeImpl target;

    public TrackChangeArraySetter(CTRunTrackChangeImpl cTRunTrackChangeImpl, int i) {
        this.id = i;
        this.target = cTRunTrackChangeImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // The first argument must be an Integer; null or any other type throws before any setter
        // runs.
        int intValue = ((Integer) obj).intValue();
        CTRunTrackChangeImpl cTRunTrackChangeImpl = this.target;
        // The second argument is cast to the element type of the chosen setter, so pairing an id
        // with the wrong object type throws ClassCastException.
        switch (this.id) {
            case 0:
                cTRunTrackChangeImpl.setCustomXmlDelRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 1:
                cTRunTrackChangeImpl.setPermEndArray(intValue, (CTPerm) obj2);
                return;
            case 2:
                // Move range starts (ids 2 and 18) take a move bookmark, while their ends (ids 4
                // and 21) take a markup range.
                cTRunTrackChangeImpl.setMoveToRangeStartArray(intValue, (CTMoveBookmark) obj2);
                return;
            case 3:
                // Id 3 takes the wordprocessing run type, while id 26 takes the math run type that
                // has the same simple name.
                cTRunTrackChangeImpl.setRArray(intValue, (CTR) obj2);
                return;
            case 4:
                cTRunTrackChangeImpl.setMoveToRangeEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 5:
                cTRunTrackChangeImpl.setBookmarkStartArray(intValue, (CTBookmark) obj2);
                return;
            case 6:
                cTRunTrackChangeImpl.setOMathParaArray(intValue, (CTOMathPara) obj2);
                return;
            case 7:
                cTRunTrackChangeImpl.setSmartTagArray(intValue, (CTSmartTagRun) obj2);
                return;
            case 8:
                cTRunTrackChangeImpl.setCustomXmlArray(intValue, (CTCustomXmlRun) obj2);
                return;
            case 9:
                cTRunTrackChangeImpl.setCustomXmlMoveFromRangeStartArray(intValue, (CTTrackChange) obj2);
                return;
            case 10:
                cTRunTrackChangeImpl.setProofErrArray(intValue, (CTProofErr) obj2);
                return;
            case 11:
                cTRunTrackChangeImpl.setSdtArray(intValue, (CTSdtRun) obj2);
                return;
            case 12:
                // Custom-XML range ends (ids 12, 13, 27 and 28) take the plain markup type, while
                // the range starts in ids 0 and 9 take a track-change element.
                cTRunTrackChangeImpl.setCustomXmlMoveToRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 13:
                cTRunTrackChangeImpl.setCustomXmlDelRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 14:
                cTRunTrackChangeImpl.setPermStartArray(intValue, (CTPermStart) obj2);
                return;
            case 15:
                cTRunTrackChangeImpl.setDArray(intValue, (CTD) obj2);
                return;
            case 16:
                cTRunTrackChangeImpl.setOMathArray(intValue, (CTOMath) obj2);
                return;
            case 17:
                cTRunTrackChangeImpl.setMArray(intValue, (CTM) obj2);
                return;
            case 18:
                cTRunTrackChangeImpl.setMoveFromRangeStartArray(intValue, (CTMoveBookmark) obj2);
                return;
            case 19:
                // Ids 19, 22, 23 and 25 set nested tracked-change runs of the same type as the
                // target.
                cTRunTrackChangeImpl.setMoveToArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 20:
                cTRunTrackChangeImpl.setDirArray(intValue, (CTDirContentRun) obj2);
                return;
            case 21:
                cTRunTrackChangeImpl.setMoveFromRangeEndArray(intValue, (CTMarkupRange) obj2);
                return;
            case 22:
                cTRunTrackChangeImpl.setDelArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 23:
                cTRunTrackChangeImpl.setInsArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 24:
                cTRunTrackChangeImpl.setBdoArray(intValue, (CTBdoContentRun) obj2);
                return;
            case 25:
                cTRunTrackChangeImpl.setMoveFromArray(intValue, (CTRunTrackChange) obj2);
                return;
            case 26:
                // The fully qualified name separates the math-namespace run type from the imported
                // wordprocessing CTR used by id 3.
                cTRunTrackChangeImpl.setR2Array(intValue, (org.openxmlformats.schemas.officeDocument.x2006.math.CTR) obj2);
                return;
            case 27:
                cTRunTrackChangeImpl.setCustomXmlMoveFromRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            case 28:
                cTRunTrackChangeImpl.setCustomXmlInsRangeEndArray(intValue, (CTMarkup) obj2);
                return;
            default:
                // For example, id 29 and id -1 both reach this branch and set an element of the
                // SSub array.
                cTRunTrackChangeImpl.setSSubArray(intValue, (CTSSub) obj2);
                return;
        }
    }
}
