/*
 * Removes one child element, at the Integer index passed to accept, from a CTRunTrackChangeImpl.
 * The kind fixed at construction chooses which child-element list the index refers to. Kinds 0 to
 * 28 each map to one remove method, and any other value removes a del element.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class TrackChangeConsumer implements Consumer {
    /**
     * Fixed per instance, so one consumer always removes from the same list no matter how many
     * indexes it receives.
     */
    public final int kind;
    public final CTRunTrackChangeImpl target;

    public TrackChangeConsumer(CTRunTrackChangeImpl cTRunTrackChangeImpl, int i) {
        this.kind = i;
        this.target = cTRunTrackChangeImpl;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The argument must be a non-null Integer. Anything else fails before a removal is
        // attempted: a ClassCastException for the wrong type, a NullPointerException for null.
        int intValue = ((Integer) obj).intValue();
        CTRunTrackChangeImpl cTRunTrackChangeImpl = this.target;
        // Each remove call takes out the element at that index within its own list, and later
        // elements of the same kind move down one index.
        switch (i) {
            case 0:
                cTRunTrackChangeImpl.removeCustomXmlDelRangeStart(intValue);
                return;
            case 1:
                cTRunTrackChangeImpl.removePermEnd(intValue);
                return;
            case 2:
                cTRunTrackChangeImpl.removeEqArr(intValue);
                return;
            case 3:
                cTRunTrackChangeImpl.removeMoveToRangeStart(intValue);
                return;
            case 4:
                cTRunTrackChangeImpl.removeMoveToRangeEnd(intValue);
                return;
            case 5:
                cTRunTrackChangeImpl.removeBookmarkStart(intValue);
                return;
            case 6:
                cTRunTrackChangeImpl.removeOMathPara(intValue);
                return;
            case 7:
                cTRunTrackChangeImpl.removeSmartTag(intValue);
                return;
            case 8:
                cTRunTrackChangeImpl.removeR(intValue);
                return;
            case 9:
                cTRunTrackChangeImpl.removeCustomXml(intValue);
                return;
            case 10:
                cTRunTrackChangeImpl.removeCustomXmlMoveFromRangeStart(intValue);
                return;
            case 11:
                cTRunTrackChangeImpl.removeProofErr(intValue);
                return;
            case 12:
                cTRunTrackChangeImpl.removeSdt(intValue);
                return;
            case 13:
                cTRunTrackChangeImpl.removeCustomXmlMoveToRangeEnd(intValue);
                return;
            case 14:
                cTRunTrackChangeImpl.removeBox(intValue);
                return;
            case 15:
                cTRunTrackChangeImpl.removeCustomXmlDelRangeEnd(intValue);
                return;
            case 16:
                cTRunTrackChangeImpl.removeSSubSup(intValue);
                return;
            case 17:
                cTRunTrackChangeImpl.removePermStart(intValue);
                return;
            case 18:
                cTRunTrackChangeImpl.removeSPre(intValue);
                return;
            case 19:
                cTRunTrackChangeImpl.removePhant(intValue);
                return;
            case 20:
                cTRunTrackChangeImpl.removeNary(intValue);
                return;
            case 21:
                cTRunTrackChangeImpl.removeD(intValue);
                return;
            case 22:
                cTRunTrackChangeImpl.removeBar(intValue);
                return;
            case 23:
                cTRunTrackChangeImpl.removeM(intValue);
                return;
            case 24:
                cTRunTrackChangeImpl.removeMoveFromRangeStart(intValue);
                return;
            case 25:
                cTRunTrackChangeImpl.removeMoveTo(intValue);
                return;
            case 26:
                cTRunTrackChangeImpl.removeDir(intValue);
                return;
            case 27:
                cTRunTrackChangeImpl.removeAcc(intValue);
                return;
            case 28:
                cTRunTrackChangeImpl.removeMoveFromRangeEnd(intValue);
                return;
            // Any kind without a case, negative or above 28, removes a del element.
            default:
                cTRunTrackChangeImpl.removeDel(intValue);
                return;
        }
    }
}
