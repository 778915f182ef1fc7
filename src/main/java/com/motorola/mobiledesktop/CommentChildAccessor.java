/*
 * Adapts one CTCommentImpl child-element accessor to java.util.function.Function, with the
 * accessor picked by the kind fixed at construction. apply takes an Integer index. The get...Array
 * kinds return the existing child at that index. The insertNew kinds follow the XMLBeans pattern:
 * they insert a new empty child at that index and return it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentChildAccessor implements Function {
    /**
     * 0 to 28 pick the explicit cases. Any other value, negative or larger, falls to
     * insertNewAltChunk.
     */
    public final int kind;
    /**
     * Every call reads, and may change, this one comment element.
     */
    public final CTCommentImpl impl;

    public CommentChildAccessor(CTCommentImpl cTCommentImpl, int i) {
        this.kind = i;
        this.impl = cTCommentImpl;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            // The cases are not in regular get/insert pairs. The alt chunk getter at 0 pairs with
            // the default insert, and the bookmark end getter at 5 pairs with the insert at 14.
            case 0:
                return this.impl.getAltChunkArray(((Integer) obj).intValue());
            case 1:
                return this.impl.getBookmarkStartArray(((Integer) obj).intValue());
            // An insert at index i moves the existing children at i and after up by one. An index
            // obtained from an earlier get may then point at a different element.
            case 2:
                return this.impl.insertNewBookmarkStart(((Integer) obj).intValue());
            case 3:
                return this.impl.getMoveFromArray(((Integer) obj).intValue());
            case 4:
                return this.impl.insertNewMoveFrom(((Integer) obj).intValue());
            case 5:
                return this.impl.getBookmarkEndArray(((Integer) obj).intValue());
            case 6:
                return this.impl.getProofErrArray(((Integer) obj).intValue());
            case 7:
                return this.impl.insertNewProofErr(((Integer) obj).intValue());
            case 8:
                return this.impl.getMoveFromRangeEndArray(((Integer) obj).intValue());
            case 9:
                return this.impl.insertNewMoveFromRangeEnd(((Integer) obj).intValue());
            case 10:
                return this.impl.getOMathArray(((Integer) obj).intValue());
            case 11:
                return this.impl.insertNewOMath(((Integer) obj).intValue());
            case 12:
                return this.impl.getCustomXmlMoveToRangeEndArray(((Integer) obj).intValue());
            case 13:
                return this.impl.insertNewCustomXmlMoveToRangeEnd(((Integer) obj).intValue());
            case 14:
                return this.impl.insertNewBookmarkEnd(((Integer) obj).intValue());
            case 15:
                return this.impl.getInsArray(((Integer) obj).intValue());
            case 16:
                return this.impl.insertNewIns(((Integer) obj).intValue());
            case 17:
                return this.impl.getMoveToRangeStartArray(((Integer) obj).intValue());
            case 18:
                return this.impl.insertNewMoveToRangeStart(((Integer) obj).intValue());
            case 19:
                return this.impl.getCustomXmlDelRangeStartArray(((Integer) obj).intValue());
            case 20:
                return this.impl.insertNewCustomXmlDelRangeStart(((Integer) obj).intValue());
            case 21:
                return this.impl.getOMathParaArray(((Integer) obj).intValue());
            case 22:
                return this.impl.insertNewOMathPara(((Integer) obj).intValue());
            case 23:
                return this.impl.getSdtArray(((Integer) obj).intValue());
            case 24:
                return this.impl.insertNewSdt(((Integer) obj).intValue());
            case 25:
                return this.impl.getCustomXmlInsRangeEndArray(((Integer) obj).intValue());
            case 26:
                return this.impl.insertNewCustomXmlInsRangeEnd(((Integer) obj).intValue());
            case 27:
                return this.impl.getCommentRangeStartArray(((Integer) obj).intValue());
            case 28:
                return this.impl.insertNewCommentRangeStart(((Integer) obj).intValue());
            default:
                return this.impl.insertNewAltChunk(((Integer) obj).intValue());
        }
    }
}
