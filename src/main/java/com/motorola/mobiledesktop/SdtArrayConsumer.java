/*
 * Replaces one element in a chosen array of a content block, for use anywhere a two-argument
 * callback is expected. The kind code fixed at construction picks which of the block's set...Array
 * methods receives each call. accept takes the position as its first argument and the new element
 * as its second. Because the class implements the raw BiConsumer, both arguments arrive as Object
 * and are cast inside accept, so a wrong type shows up only when a call is made.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

// Sets the element at the given index of one of the content block's arrays, chosen by kind.
public final class SdtArrayConsumer implements BiConsumer {

    /**
     * Codes 0 to 26 each map to one array; every other value, negative ones included, lands in the
     * default branch and writes to the OMathPara array.
     */
    public final int kind;

    /**
     * The block the setters write into; it is final, so one consumer always updates the same
     * block.
     */
    public final CTSdtContentBlockImpl target;
    public SdtArrayConsumer(CTSdtContentBlockImpl block, int kind) {
        this.kind = kind;
        this.target = block;
    }

    @Override
    public final void accept(Object key, Object value) {
        int kind = this.kind;

        // The key must be a non-null Integer; a null key fails on unboxing, and any other type
        // fails the cast, in both cases before any setter runs.
        int index = ((Integer)key).intValue();


        // Worked case: with kind 10, accept(2, p) calls target.setPArray(2, p), replacing the
        // paragraph at position 2 of that block.
        switch(kind){

            case 0:

            this.target.setDelArray(index, (CTRunTrackChange) value);

                break;
            case 1:

            this.target.setTblArray(index, (CTTbl) value);

                break;
            case 2:

            this.target.setPermStartArray(index, (CTPermStart) value);

                break;
            // Kinds 3, 7, 13 and 24 all take a CTMarkup, so passing a value meant for one of them
            // to a consumer of another raises no cast error and writes to a different array; the
            // kind alone decides the target.
            case 3:
                this.target.setCustomXmlMoveToRangeEndArray(index, (CTMarkup) value);

                break;
            case 4:

            this.target.setMoveToRangeStartArray(index, (CTMoveBookmark) value);

                break;
            case 5:
                this.target.setProofErrArray(index, (CTProofErr) value);

                break;
            case 6:

            this.target.setMoveToRangeEndArray(index, (CTMarkupRange) value);

                break;
            case 7:

            this.target.setCustomXmlDelRangeEndArray(index, (CTMarkup) value);

                break;
            case 8:

            this.target.setOMathArray(index, (CTOMath) value);

                break;
            case 9:

            this.target.setBookmarkStartArray(index, (CTBookmark) value);

                break;
            case 10:
            this.target.setPArray(index, (CTP) value);

                break;
            case 11:

            this.target.setMoveFromRangeStartArray(index, (CTMoveBookmark) value);

                break;
            case 12:

            this.target.setCustomXmlInsRangeStartArray(index, (CTTrackChange) value);

                break;
            case 13:

            this.target.setCustomXmlInsRangeEndArray(index, (CTMarkup) value);

                break;
            case 14:

            this.target.setMoveFromArray(index, (CTRunTrackChange) value);

                break;
            case 15:
                this.target.setCommentRangeEndArray(index, (CTMarkupRange) value);

                break;
            case 16:
                this.target.setCustomXmlDelRangeStartArray(index, (CTTrackChange) value);

                break;
            case 17:
                this.target.setCustomXmlMoveToRangeStartArray(index, (CTTrackChange) value);

                break;
            case 18:

            this.target.setMoveFromRangeEndArray(index, (CTMarkupRange) value);

                break;
            case 19:

            this.target.setBookmarkEndArray(index, (CTMarkupRange) value);

                break;
            case 20:

            this.target.setCommentRangeStartArray(index, (CTMarkupRange) value);

                break;
            case 21:

            this.target.setPermEndArray(index, (CTPerm) value);

                break;
            case 22:

            this.target.setInsArray(index, (CTRunTrackChange) value);

                break;
            case 23:

            this.target.setMoveToArray(index, (CTRunTrackChange) value);

                break;
            case 24:

            this.target.setCustomXmlMoveFromRangeEndArray(index, (CTMarkup) value);

                break;
            case 25:
                this.target.setCustomXmlMoveFromRangeStartArray(index, (CTTrackChange) value);

                break;
            case 26:

            this.target.setSdtArray(index, (CTSdtBlock) value);

                break;
            // Reached for every code outside 0 to 26, so no kind is ignored; the value must then
            // be a CTOMathPara or the cast fails.
            default:

            this.target.setOMathParaArray(index, (CTOMathPara) value);

        }
    }
}
