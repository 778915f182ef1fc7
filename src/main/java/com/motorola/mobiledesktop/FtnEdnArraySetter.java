/*
 * Adapts one footnote or endnote XML element, a CTFtnEdnImpl from the XMLBeans schemas Apache POI
 * uses, into a BiConsumer. The BiConsumer replaces the entry at a given index in one of its child
 * arrays. The first argument is the Integer index, the second is the new child, and kind fixes
 * which of the twenty-nine array setters receives them: cases 0 to 27 each name one, and every
 * other kind uses setCustomXmlMoveToRangeEndArray.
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/**
 * The raw BiConsumer type means callers get no compile-time check on either argument, so
 * mismatches surface only as casts failing inside accept.
 */
public final class FtnEdnArraySetter implements BiConsumer {
    /**
     * Values 0 to 27 pick a named setter, and any other value, negative or larger, falls to the
     * default setter.
     */
    public final int kind;
    /**
     * The element every call writes into. One instance always targets the same element and the
     * same array.
     */
    public final CTFtnEdnImpl target;

    /**
     * The element comes first and the kind second, the same order DisplayEventDispatcher2 uses.
     */
    public FtnEdnArraySetter(CTFtnEdnImpl cTFtnEdnImpl, int i10) {
        this.kind = i10;
        this.target = cTFtnEdnImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Both arguments are cast before the setter runs. A null index throws NullPointerException
        // on unboxing, and a wrong child type throws ClassCastException, so the element is left
        // unchanged. For example, kind 5 with (2, table) calls setTblArray(2, table).
        switch (this.kind) {
            case 0:
                this.target.setAltChunkArray(((Integer) obj).intValue(), (CTAltChunk) obj2);
                return;
            case 1:
                this.target.setProofErrArray(((Integer) obj).intValue(), (CTProofErr) obj2);
                return;
            case 2:
                this.target.setOMathArray(((Integer) obj).intValue(), (CTOMath) obj2);
                return;
            case 3:
                // Kinds 3, 17, 20, 23 and 24 all take CTMarkupRange children.
                this.target.setBookmarkEndArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            case 4:
                this.target.setOMathParaArray(((Integer) obj).intValue(), (CTOMathPara) obj2);
                return;
            case 5:
                this.target.setTblArray(((Integer) obj).intValue(), (CTTbl) obj2);
                return;
            case 6:
                this.target.setMoveToRangeStartArray(((Integer) obj).intValue(), (CTMoveBookmark) obj2);
                return;
            case 7:
                // Kinds 7, 8, 10 and 21 take CTTrackChange children.
                this.target.setCustomXmlMoveFromRangeStartArray(((Integer) obj).intValue(), (CTTrackChange) obj2);
                return;
            case 8:
                this.target.setCustomXmlMoveToRangeStartArray(((Integer) obj).intValue(), (CTTrackChange) obj2);
                return;
            case 9:
                this.target.setCustomXmlDelRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                return;
            case 10:
                this.target.setCustomXmlInsRangeStartArray(((Integer) obj).intValue(), (CTTrackChange) obj2);
                return;
            case 11:
                // Kinds 11, 14, 16 and 19 take CTRunTrackChange children.
                this.target.setMoveFromArray(((Integer) obj).intValue(), (CTRunTrackChange) obj2);
                return;
            case 12:
                this.target.setCustomXmlInsRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                return;
            case 13:
                this.target.setMoveFromRangeStartArray(((Integer) obj).intValue(), (CTMoveBookmark) obj2);
                return;
            case 14:
                this.target.setMoveToArray(((Integer) obj).intValue(), (CTRunTrackChange) obj2);
                return;
            case 15:
                this.target.setPermEndArray(((Integer) obj).intValue(), (CTPerm) obj2);
                return;
            case 16:
                this.target.setDelArray(((Integer) obj).intValue(), (CTRunTrackChange) obj2);
                return;
            case 17:
                this.target.setMoveToRangeEndArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            case 18:
                this.target.setPermStartArray(((Integer) obj).intValue(), (CTPermStart) obj2);
                return;
            case 19:
                this.target.setInsArray(((Integer) obj).intValue(), (CTRunTrackChange) obj2);
                return;
            case 20:
                this.target.setCommentRangeStartArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            case 21:
                this.target.setCustomXmlDelRangeStartArray(((Integer) obj).intValue(), (CTTrackChange) obj2);
                return;
            case 22:
                this.target.setSdtArray(((Integer) obj).intValue(), (CTSdtBlock) obj2);
                return;
            case 23:
                this.target.setCommentRangeEndArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            case 24:
                this.target.setMoveFromRangeEndArray(((Integer) obj).intValue(), (CTMarkupRange) obj2);
                return;
            case 25:
                this.target.setCustomXmlMoveFromRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                return;
            case 26:
                this.target.setBookmarkStartArray(((Integer) obj).intValue(), (CTBookmark) obj2);
                return;
            case 27:
                this.target.setPArray(((Integer) obj).intValue(), (CTP) obj2);
                return;
            default:
                // This also serves out-of-range kinds, so a mistyped kind writes here instead of
                // failing.
                this.target.setCustomXmlMoveToRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                return;
        }
    }
}
