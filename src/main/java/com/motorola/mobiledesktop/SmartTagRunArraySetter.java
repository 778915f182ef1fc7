/*
 * Adapts the indexed array setters of a WordprocessingML smart-tag run (CTSmartTagRunImpl from
 * Apache POI's OOXML schemas) to a BiConsumer taking an Integer index and an element. The kind
 * given at construction, 0 to 28 or any other value, picks one of thirty child arrays: simple
 * fields and hyperlinks, bookmark, comment, move and custom-XML range markers, and math,
 * permission and sub-document elements. accept unboxes the index, casts the element to the type
 * that array holds and calls the matching set*Array(int, value) on target. No other state is kept,
 * and nothing is returned.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRel;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunArraySetter implements BiConsumer {
    /**
     * kind is read on every call and never changes; any value outside 0 to 28, negatives included,
     * reaches the permEnd setter in the default branch.
     */
    public final int kind;
    public final CTSmartTagRunImpl target;

    public SmartTagRunArraySetter(CTSmartTagRunImpl cTSmartTagRunImpl, int i) {
        this.kind = i;
        this.target = cTSmartTagRunImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        // Unboxing happens before the switch, so a null index throws NullPointerException for
        // every kind, before any cast or setter runs.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                // Kind 0 is the only kind taking CTSimpleField, so a value of any other type fails
                // this cast with ClassCastException before target is touched.
                CTSimpleField cTSimpleField = (CTSimpleField) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl = this.target;
                cTSmartTagRunImpl.setFldSimpleArray(intValue, cTSimpleField);
                return;
            case 1:
                // CTMoveBookmark is shared by kinds 1 and 13, the move-from and move-to range
                // starts; the cast cannot tell them apart, so only the kind decides which array
                // changes.
                CTMoveBookmark cTMoveBookmark = (CTMoveBookmark) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl2 = this.target;
                cTSmartTagRunImpl2.setMoveFromRangeStartArray(intValue, cTMoveBookmark);
                return;
            case 2:
                CTSdtRun cTSdtRun = (CTSdtRun) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl3 = this.target;
                cTSmartTagRunImpl3.setSdtArray(intValue, cTSdtRun);
                return;
            case 3:
                // CTTrackChange serves four kinds, 3, 10, 11 and 28: the custom-XML move-from,
                // move-to, insert and delete range starts. A value meant for one of them is
                // written to whichever array kind selects.
                CTTrackChange cTTrackChange = (CTTrackChange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl4 = this.target;
                cTSmartTagRunImpl4.setCustomXmlMoveFromRangeStartArray(intValue, cTTrackChange);
                return;
            case 4:
                // CTMarkupRange is taken by five kinds: 4 and 9 for comment range start and end, 5
                // for bookmark end, and 14 and 24 for move-from and move-to range ends.
                CTMarkupRange cTMarkupRange = (CTMarkupRange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl5 = this.target;
                cTSmartTagRunImpl5.setCommentRangeStartArray(intValue, cTMarkupRange);
                return;
            case 5:
                CTMarkupRange cTMarkupRange2 = (CTMarkupRange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl6 = this.target;
                cTSmartTagRunImpl6.setBookmarkEndArray(intValue, cTMarkupRange2);
                return;
            case 6:
                // Kinds 6 and 18 take two different run wrappers, CTBdoContentRun and
                // CTDirContentRun, and each writes its own array.
                CTBdoContentRun cTBdoContentRun = (CTBdoContentRun) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl7 = this.target;
                cTSmartTagRunImpl7.setBdoArray(intValue, cTBdoContentRun);
                return;
            case 7:
                // Like every branch, kind 7 replaces the hyperlink at the given position in place
                // rather than appending one.
                CTHyperlink cTHyperlink = (CTHyperlink) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl8 = this.target;
                cTSmartTagRunImpl8.setHyperlinkArray(intValue, cTHyperlink);
                return;
            case 8:
                // CTRunTrackChange backs three kinds: 8 for moveTo, 16 for moveFrom and 27 for
                // del.
                CTRunTrackChange cTRunTrackChange = (CTRunTrackChange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl9 = this.target;
                cTSmartTagRunImpl9.setMoveToArray(intValue, cTRunTrackChange);
                return;
            case 9:
                CTMarkupRange cTMarkupRange3 = (CTMarkupRange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl10 = this.target;
                cTSmartTagRunImpl10.setCommentRangeEndArray(intValue, cTMarkupRange3);
                return;
            case 10:
                CTTrackChange cTTrackChange2 = (CTTrackChange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl11 = this.target;
                cTSmartTagRunImpl11.setCustomXmlMoveToRangeStartArray(intValue, cTTrackChange2);
                return;
            case 11:
                CTTrackChange cTTrackChange3 = (CTTrackChange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl12 = this.target;
                cTSmartTagRunImpl12.setCustomXmlInsRangeStartArray(intValue, cTTrackChange3);
                return;
            case 12:
                // CTMarkup is the element type of the range-end setters at kinds 12, 19 and 22,
                // for custom-XML move-from, delete and insert ends.
                CTMarkup cTMarkup = (CTMarkup) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl13 = this.target;
                cTSmartTagRunImpl13.setCustomXmlMoveFromRangeEndArray(intValue, cTMarkup);
                return;
            case 13:
                CTMoveBookmark cTMoveBookmark2 = (CTMoveBookmark) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl14 = this.target;
                cTSmartTagRunImpl14.setMoveToRangeStartArray(intValue, cTMoveBookmark2);
                return;
            case 14:
                CTMarkupRange cTMarkupRange4 = (CTMarkupRange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl15 = this.target;
                cTSmartTagRunImpl15.setMoveFromRangeEndArray(intValue, cTMarkupRange4);
                return;
            case 15:
                // Proofing-error marks at kind 15 have a type of their own, so only CTProofErr
                // values pass this cast.
                CTProofErr cTProofErr = (CTProofErr) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl16 = this.target;
                cTSmartTagRunImpl16.setProofErrArray(intValue, cTProofErr);
                return;
            case 16:
                CTRunTrackChange cTRunTrackChange2 = (CTRunTrackChange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl17 = this.target;
                cTSmartTagRunImpl17.setMoveFromArray(intValue, cTRunTrackChange2);
                return;
            case 17:
                // Math content splits by kind: 17 takes a CTOMathPara paragraph and 25 a single
                // CTOMath, and passing one where the other is expected throws ClassCastException.
                CTOMathPara cTOMathPara = (CTOMathPara) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl18 = this.target;
                cTSmartTagRunImpl18.setOMathParaArray(intValue, cTOMathPara);
                return;
            case 18:
                CTDirContentRun cTDirContentRun = (CTDirContentRun) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl19 = this.target;
                cTSmartTagRunImpl19.setDirArray(intValue, cTDirContentRun);
                return;
            case 19:
                CTMarkup cTMarkup2 = (CTMarkup) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl20 = this.target;
                cTSmartTagRunImpl20.setCustomXmlDelRangeEndArray(intValue, cTMarkup2);
                return;
            case 20:
                // Permission markers pair across the switch: kind 20 sets a CTPermStart start and
                // the default branch sets a CTPerm end.
                CTPermStart cTPermStart = (CTPermStart) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl21 = this.target;
                cTSmartTagRunImpl21.setPermStartArray(intValue, cTPermStart);
                return;
            case 21:
                // Bookmark starts at kind 21 take CTBookmark, while bookmark ends at kind 5 take
                // CTMarkupRange.
                CTBookmark cTBookmark = (CTBookmark) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl22 = this.target;
                cTSmartTagRunImpl22.setBookmarkStartArray(intValue, cTBookmark);
                return;
            case 22:
                CTMarkup cTMarkup3 = (CTMarkup) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl23 = this.target;
                cTSmartTagRunImpl23.setCustomXmlInsRangeEndArray(intValue, cTMarkup3);
                return;
            case 23:
                // Kind 23 takes a CTRel for the sub-document array.
                CTRel cTRel = (CTRel) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl24 = this.target;
                cTSmartTagRunImpl24.setSubDocArray(intValue, cTRel);
                return;
            case 24:
                CTMarkupRange cTMarkupRange5 = (CTMarkupRange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl25 = this.target;
                cTSmartTagRunImpl25.setMoveToRangeEndArray(intValue, cTMarkupRange5);
                return;
            case 25:
                CTOMath cTOMath = (CTOMath) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl26 = this.target;
                cTSmartTagRunImpl26.setOMathArray(intValue, cTOMath);
                return;
            case 26:
                // Kind 26 writes nested custom-XML runs as CTCustomXmlRun; the custom-XML range
                // markers use kinds 3, 10, 11, 12, 19, 22 and 28 instead.
                CTCustomXmlRun cTCustomXmlRun = (CTCustomXmlRun) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl27 = this.target;
                cTSmartTagRunImpl27.setCustomXmlArray(intValue, cTCustomXmlRun);
                return;
            case 27:
                CTRunTrackChange cTRunTrackChange3 = (CTRunTrackChange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl28 = this.target;
                cTSmartTagRunImpl28.setDelArray(intValue, cTRunTrackChange3);
                return;
            case 28:
                CTTrackChange cTTrackChange4 = (CTTrackChange) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl29 = this.target;
                cTSmartTagRunImpl29.setCustomXmlDelRangeStartArray(intValue, cTTrackChange4);
                return;
            default:
                // Every kind not listed above lands here, so a mistyped kind usually fails with
                // ClassCastException unless the value is itself a CTPerm.
                CTPerm cTPerm = (CTPerm) obj2;
                CTSmartTagRunImpl cTSmartTagRunImpl30 = this.target;
                cTSmartTagRunImpl30.setPermEndArray(intValue, cTPerm);
                return;
        }
    }
}
