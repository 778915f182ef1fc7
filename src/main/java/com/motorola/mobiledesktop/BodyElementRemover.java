/*
 * Consumer that deletes one child element of a Word document body, by position. The kind fixed at
 * construction picks which child list of the CTBodyImpl is edited, such as comment ranges, custom
 * XML ranges, paragraphs, tables or math, and each accepted value must be an Integer index into
 * that list. The body is held by reference, so every removal changes the caller's document
 * directly.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyElementRemover implements Consumer {
    /**
     * Chooses the removal method in accept: the values 0 to 28 map to the listed cases, and every
     * other value, negative ones included, goes to the default branch.
     */
    public final int kind;
    public final CTBodyImpl body;

    public BodyElementRemover(CTBodyImpl ctBodyImpl, int i) {
        this.kind = i;
        this.body = ctBodyImpl;
    }

    @Override
    public final void accept(Object obj) {
        // Each branch unboxes obj as an Integer, so a non-Integer value throws ClassCastException
        // and a null throws NullPointerException before the body is changed. Example: kind 9 with
        // obj 2 calls removeP(2), which deletes the third paragraph because the index is
        // zero-based.
        switch (this.kind) {
            case 0:
                this.body.removeCommentRangeEnd(((Integer) obj).intValue());
                return;
            case 1:
                this.body.removeCustomXmlInsRangeStart(((Integer) obj).intValue());
                return;
            case 2:
                this.body.removeCustomXmlMoveToRangeEnd(((Integer) obj).intValue());
                return;
            case 3:
                this.body.removeCustomXmlDelRangeStart(((Integer) obj).intValue());
                return;
            case 4:
                this.body.removeOMathPara(((Integer) obj).intValue());
                return;
            case 5:
                this.body.removeMoveFrom(((Integer) obj).intValue());
                return;
            case 6:
                this.body.removeCommentRangeStart(((Integer) obj).intValue());
                return;
            case 7:
                this.body.removeProofErr(((Integer) obj).intValue());
                return;
            case 8:
                this.body.removeSdt(((Integer) obj).intValue());
                return;
            case 9:
                // Removing by index shifts later paragraphs down by one, so a caller removing
                // several entries one call at a time has to account for the indices that change.
                this.body.removeP(((Integer) obj).intValue());
                return;
            case 10:
                this.body.removeMoveFromRangeStart(((Integer) obj).intValue());
                return;
            case 11:
                this.body.removeDel(((Integer) obj).intValue());
                return;
            case 12:
                this.body.removePermEnd(((Integer) obj).intValue());
                return;
            case 13:
                this.body.removeOMath(((Integer) obj).intValue());
                return;
            case 14:
                this.body.removeBookmarkStart(((Integer) obj).intValue());
                return;
            case 15:
                this.body.removeBookmarkEnd(((Integer) obj).intValue());
                return;
            case 16:
                this.body.removeCustomXmlMoveFromRangeStart(((Integer) obj).intValue());
                return;
            case 17:
                this.body.removeTbl(((Integer) obj).intValue());
                return;
            case 18:
                this.body.removeCustomXmlDelRangeEnd(((Integer) obj).intValue());
                return;
            case 19:
                this.body.removePermStart(((Integer) obj).intValue());
                return;
            case 20:
                this.body.removeAltChunk(((Integer) obj).intValue());
                return;
            case 21:
                this.body.removeIns(((Integer) obj).intValue());
                return;
            case 22:
                this.body.removeCustomXmlMoveFromRangeEnd(((Integer) obj).intValue());
                return;
            case 23:
                this.body.removeCustomXmlInsRangeEnd(((Integer) obj).intValue());
                return;
            case 24:
                this.body.removeMoveToRangeEnd(((Integer) obj).intValue());
                return;
            case 25:
                this.body.removeMoveToRangeStart(((Integer) obj).intValue());
                return;
            case 26:
                this.body.removeCustomXml(((Integer) obj).intValue());
                return;
            case 27:
                this.body.removeMoveFromRangeEnd(((Integer) obj).intValue());
                return;
            case 28:
                this.body.removeMoveTo(((Integer) obj).intValue());
                return;
            // Kind 29 and any value outside 0 to 28 arrive here, so an unexpected kind still
            // removes a custom XML move-to range start instead of failing.
            default:
                this.body.removeCustomXmlMoveToRangeStart(((Integer) obj).intValue());
                return;
        }
    }
}
