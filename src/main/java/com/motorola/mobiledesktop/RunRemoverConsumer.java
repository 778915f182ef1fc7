/*
 * Consumer that removes one child element, by index, from a CTDirContentRunImpl. The selector
 * fixed at construction picks the kind of child: 0 through 28 each map to one remove method, and
 * any other value maps to removeSmartTag. The accepted object must be an Integer index, or the
 * cast throws.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class RunRemoverConsumer implements Consumer {
    /**
     * Set once per consumer, so one instance always removes the same kind of element.
     */
    public final int selector;
    public final CTDirContentRunImpl target;

    public RunRemoverConsumer(CTDirContentRunImpl cTDirContentRunImpl, int i) {
        this.selector = i;
        this.target = cTDirContentRunImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // For example, a consumer built with selector 17 turns accept(3) into removeR(3), dropping
        // the run at index 3. Selector 8 with accept(0) removes the first hyperlink. Removing by
        // index moves later siblings of that kind down one place, so a caller removing several
        // must go from the highest index down.
        switch (this.selector) {
            case 0:
                // Unboxing a null argument throws NullPointerException in every case.
                this.target.removePermEnd(((Integer) obj).intValue());
                return;
            case 1:
                this.target.removeCustomXml(((Integer) obj).intValue());
                return;
            case 2:
                this.target.removeMoveFrom(((Integer) obj).intValue());
                return;
            case 3:
                this.target.removeBdo(((Integer) obj).intValue());
                return;
            case 4:
                this.target.removeCustomXmlInsRangeEnd(((Integer) obj).intValue());
                return;
            case 5:
                this.target.removeCustomXmlMoveFromRangeStart(((Integer) obj).intValue());
                return;
            case 6:
                this.target.removeCommentRangeStart(((Integer) obj).intValue());
                return;
            case 7:
                this.target.removeDel(((Integer) obj).intValue());
                return;
            case 8:
                this.target.removeHyperlink(((Integer) obj).intValue());
                return;
            case 9:
                this.target.removeProofErr(((Integer) obj).intValue());
                return;
            case 10:
                this.target.removeCustomXmlDelRangeEnd(((Integer) obj).intValue());
                return;
            case 11:
                this.target.removeBookmarkStart(((Integer) obj).intValue());
                return;
            case 12:
                this.target.removeBookmarkEnd(((Integer) obj).intValue());
                return;
            case 13:
                this.target.removeMoveToRangeStart(((Integer) obj).intValue());
                return;
            case 14:
                this.target.removePermStart(((Integer) obj).intValue());
                return;
            case 15:
                this.target.removeMoveToRangeEnd(((Integer) obj).intValue());
                return;
            case 16:
                this.target.removeSubDoc(((Integer) obj).intValue());
                return;
            case 17:
                this.target.removeR(((Integer) obj).intValue());
                return;
            case 18:
                this.target.removeFldSimple(((Integer) obj).intValue());
                return;
            case 19:
                this.target.removeSdt(((Integer) obj).intValue());
                return;
            case 20:
                this.target.removeMoveFromRangeEnd(((Integer) obj).intValue());
                return;
            case 21:
                this.target.removeMoveFromRangeStart(((Integer) obj).intValue());
                return;
            case 22:
                this.target.removeCustomXmlDelRangeStart(((Integer) obj).intValue());
                return;
            case 23:
                this.target.removeCustomXmlInsRangeStart(((Integer) obj).intValue());
                return;
            case 24:
                this.target.removeCustomXmlMoveToRangeEnd(((Integer) obj).intValue());
                return;
            case 25:
                this.target.removeOMathPara(((Integer) obj).intValue());
                return;
            case 26:
                this.target.removeCustomXmlMoveToRangeStart(((Integer) obj).intValue());
                return;
            case 27:
                this.target.removeDir(((Integer) obj).intValue());
                return;
            case 28:
                this.target.removeMoveTo(((Integer) obj).intValue());
                return;
            // Any selector outside 0 to 28, including negative values, lands here.
            default:
                this.target.removeSmartTag(((Integer) obj).intValue());
                return;
        }
    }
}
