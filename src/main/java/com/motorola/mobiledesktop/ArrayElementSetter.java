/*
 * Adapts a CTDirContentRunImpl to the BiConsumer interface so that (index, element) pairs can be
 * written, one per call, into one of its repeated child lists. The list is chosen once, by the
 * mode given to the constructor. Every accept call then casts the element to that list's type and
 * calls the matching set...Array(int, element) method. The target is stored, not copied, so each
 * write goes into that same bean.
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRel;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

/**
 * Raw BiConsumer: both arguments arrive as Object, so the element's type is checked only by the
 * casts inside accept.
 */
public final class ArrayElementSetter implements BiConsumer {
    public final CTDirContentRunImpl target;
    /**
     * Selects the child list. Values 0 to 28 map to the cases below, and any other value, negative
     * ones included, falls through to the moveTo list.
     */
    public final int mode;

    public ArrayElementSetter(CTDirContentRunImpl target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void accept(Object index, Object obj) {
        int i = ((Integer) index).intValue();
        switch (this.mode) {
            case 0:
                this.target.setPermEndArray(i, (CTPerm) obj);
                break;
            case 1:
                this.target.setCustomXmlArray(i, (CTCustomXmlRun) obj);
                break;
            // Modes 2, 8, 27 and the default all expect CTRunTrackChange, so such an object passed
            // with the wrong one of these modes casts without error and is written to a different
            // list.
            case 2:
                this.target.setMoveFromArray(i, (CTRunTrackChange) obj);
                break;
            case 3:
                this.target.setBdoArray(i, (CTBdoContentRun) obj);
                break;
            case 4:
                this.target.setHyperlinkArray(i, (CTHyperlink) obj);
                break;
            // Modes 5, 10 and 24 share CTMarkup, and modes 6, 22, 23 and 26 share CTTrackChange,
            // so for these too only the mode decides the list.
            case 5:
                this.target.setCustomXmlInsRangeEndArray(i, (CTMarkup) obj);
                break;
            case 6:
                this.target.setCustomXmlMoveFromRangeStartArray(i, (CTTrackChange) obj);
                break;
            case 7:
                this.target.setCommentRangeStartArray(i, (CTMarkupRange) obj);
                break;
            // Likewise, modes 7, 12, 15 and 16 share CTMarkupRange, and modes 13 and 21 share
            // CTMoveBookmark.
            case 8:
                this.target.setDelArray(i, (CTRunTrackChange) obj);
                break;
            case 9:
                this.target.setProofErrArray(i, (CTProofErr) obj);
                break;
            case 10:
                this.target.setCustomXmlDelRangeEndArray(i, (CTMarkup) obj);
                break;
            case 11:
                this.target.setBookmarkStartArray(i, (CTBookmark) obj);
                break;
            case 12:
                this.target.setBookmarkEndArray(i, (CTMarkupRange) obj);
                break;
            case 13:
                this.target.setMoveToRangeStartArray(i, (CTMoveBookmark) obj);
                break;
            case 14:
                this.target.setPermStartArray(i, (CTPermStart) obj);
                break;
            case 15:
                this.target.setMoveToRangeEndArray(i, (CTMarkupRange) obj);
                break;
            case 16:
                this.target.setMoveFromRangeEndArray(i, (CTMarkupRange) obj);
                break;
            case 17:
                this.target.setSubDocArray(i, (CTRel) obj);
                break;
            case 18:
                this.target.setRArray(i, (CTR) obj);
                break;
            case 19:
                this.target.setFldSimpleArray(i, (CTSimpleField) obj);
                break;
            case 20:
                this.target.setSdtArray(i, (CTSdtRun) obj);
                break;
            case 21:
                this.target.setMoveFromRangeStartArray(i, (CTMoveBookmark) obj);
                break;
            case 22:
                this.target.setCustomXmlDelRangeStartArray(i, (CTTrackChange) obj);
                break;
            case 23:
                this.target.setCustomXmlInsRangeStartArray(i, (CTTrackChange) obj);
                break;
            case 24:
                this.target.setCustomXmlMoveToRangeEndArray(i, (CTMarkup) obj);
                break;
            case 25:
                this.target.setOMathParaArray(i, (CTOMathPara) obj);
                break;
            case 26:
                this.target.setCustomXmlMoveToRangeStartArray(i, (CTTrackChange) obj);
                break;
            case 27:
                this.target.setInsArray(i, (CTRunTrackChange) obj);
                break;
            case 28:
                this.target.setDirArray(i, (CTDirContentRun) obj);
                break;
            // Catches mode 29 and every value outside 0 to 28, so no mode is rejected.
            default:
                this.target.setMoveToArray(i, (CTRunTrackChange) obj);
                break;
        }
    }
}
