/*
 * Stores one element into an indexed array property of a CTRubyContentImpl, which is the XMLBeans
 * type for WordprocessingML ruby content. The kind fixed at construction picks which property is
 * written. accept unboxes its first argument as the index, casts its second to the element type
 * that property's setter takes, and calls that setter on the target. Kinds 0 to 24 each have their
 * own setter, and any other value goes to setCustomXmlDelRangeStartArray.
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class ArrayElementSetter2 implements BiConsumer {
    /**
     * The ruby content whose arrays are written; every call to accept writes into this same
     * object.
     */
    public final CTRubyContentImpl target;
    /**
     * Selects the setter: values 0 to 24 pick one property each, and any other value, negative
     * ones included, picks the default branch.
     */
    public final int kind;

    public ArrayElementSetter2(CTRubyContentImpl a, int k) {
        kind = k;
        target = a;
    }

    @Override
    public void accept(Object arg0, Object arg1) {
        final var k = kind;
        final var a = target;
        // A null index makes this unboxing throw NullPointerException before any setter runs.
        final var i = ((Integer) arg0).intValue();
        switch (k) {
            case 0:
                // For example, kind 0 with arguments (3, change) sets the element at index 3 of
                // the moveTo list to that run change.
                a.setMoveToArray(i, (CTRunTrackChange) arg1);
                return;
            case 1:
                a.setCustomXmlMoveToRangeStartArray(i, (CTTrackChange) arg1);
                return;
            case 2:
                // The cast alone does not pick the list, because kinds 2, 3, 7, 15 and 20 all cast
                // to CTMarkupRange; only the kind separates them.
                a.setCommentRangeStartArray(i, (CTMarkupRange) arg1);
                return;
            case 3:
                a.setMoveToRangeEndArray(i, (CTMarkupRange) arg1);
                return;
            case 4:
                a.setPermEndArray(i, (CTPerm) arg1);
                return;
            case 5:
                a.setCustomXmlMoveFromRangeEndArray(i, (CTMarkup) arg1);
                return;
            case 6:
                a.setMoveFromArray(i, (CTRunTrackChange) arg1);
                return;
            case 7:
                a.setCommentRangeEndArray(i, (CTMarkupRange) arg1);
                return;
            case 8:
                a.setProofErrArray(i, (CTProofErr) arg1);
                return;
            case 9:
                a.setCustomXmlInsRangeStartArray(i, (CTTrackChange) arg1);
                return;
            case 10:
                a.setMoveFromRangeStartArray(i, (CTMoveBookmark) arg1);
                return;
            case 11:
                a.setBookmarkStartArray(i, (CTBookmark) arg1);
                return;
            case 12:
                a.setCustomXmlMoveFromRangeStartArray(i, (CTTrackChange) arg1);
                return;
            case 13:
                a.setRArray(i, (CTR) arg1);
                return;
            case 14:
                a.setOMathParaArray(i, (CTOMathPara) arg1);
                return;
            case 15:
                a.setMoveFromRangeEndArray(i, (CTMarkupRange) arg1);
                return;
            case 16:
                a.setDelArray(i, (CTRunTrackChange) arg1);
                return;
            case 17:
                a.setOMathArray(i, (CTOMath) arg1);
                return;
            case 18:
                a.setMoveToRangeStartArray(i, (CTMoveBookmark) arg1);
                return;
            case 19:
                a.setPermStartArray(i, (CTPermStart) arg1);
                return;
            case 20:
                a.setBookmarkEndArray(i, (CTMarkupRange) arg1);
                return;
            case 21:
                a.setCustomXmlInsRangeEndArray(i, (CTMarkup) arg1);
                return;
            case 22:
                a.setInsArray(i, (CTRunTrackChange) arg1);
                return;
            case 23:
                a.setCustomXmlDelRangeEndArray(i, (CTMarkup) arg1);
                return;
            case 24:
                a.setCustomXmlMoveToRangeEndArray(i, (CTMarkup) arg1);
                return;
            default:
                // Reached for any kind not listed above; an element of another type fails this
                // cast with ClassCastException.
                a.setCustomXmlDelRangeStartArray(i, (CTTrackChange) arg1);
                return;
        }
    }
}
