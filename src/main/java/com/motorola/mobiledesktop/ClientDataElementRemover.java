/*
 * Consumer that deletes one child element, by index, from a spreadsheet VML client-data element
 * (CTClientDataImpl). The kind fixed at construction chooses which of its child lists is edited,
 * such as anchors, formula links, list items, visibility or script settings, and each accepted
 * value must be an Integer position in that list. The element is held by reference, so each
 * removal edits the caller's document.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.util.function.Consumer;

public final class ClientDataElementRemover implements Consumer {
    /**
     * Chooses the removal method in accept: the values 0 to 28 each map to one listed case, and
     * any other value, negative ones included, goes to the default.
     */
    public final int kind;
    public final CTClientDataImpl clientData;

    public ClientDataElementRemover(CTClientDataImpl cTClientDataImpl, int i) {
        this.kind = i;
        this.clientData = cTClientDataImpl;
    }

    @Override
    public final void accept(Object obj) {
        // Every branch casts obj to Integer and unboxes it, so a value of another type fails with
        // ClassCastException and a null fails with NullPointerException before anything is
        // removed. Example: kind 15 with obj 0 calls removeAnchor(0), which drops the first anchor
        // entry.
        switch (this.kind) {
            case 0:
                this.clientData.removeTextVAlign(((Integer) obj).intValue());
                return;
            case 1:
                this.clientData.removeFmlaLink(((Integer) obj).intValue());
                return;
            case 2:
                this.clientData.removePrintObject(((Integer) obj).intValue());
                return;
            case 3:
                this.clientData.removeListItem(((Integer) obj).intValue());
                return;
            case 4:
                this.clientData.removeScriptText(((Integer) obj).intValue());
                return;
            case 5:
                this.clientData.removeAutoLine(((Integer) obj).intValue());
                return;
            case 6:
                this.clientData.removeDisabled(((Integer) obj).intValue());
                return;
            case 7:
                this.clientData.removeNoThreeD(((Integer) obj).intValue());
                return;
            case 8:
                this.clientData.removeMin(((Integer) obj).intValue());
                return;
            case 9:
                this.clientData.removeAutoPict(((Integer) obj).intValue());
                return;
            case 10:
                this.clientData.removeLockText(((Integer) obj).intValue());
                return;
            case 11:
                this.clientData.removeFmlaMacro(((Integer) obj).intValue());
                return;
            case 12:
                this.clientData.removeMultiSel(((Integer) obj).intValue());
                return;
            case 13:
                this.clientData.removeMapOCX(((Integer) obj).intValue());
                return;
            case 14:
                this.clientData.removeAccel(((Integer) obj).intValue());
                return;
            case 15:
                // Indices are zero-based and later entries of the same list move down after a
                // removal, so removing several entries in ascending order means adjusting each
                // following index.
                this.clientData.removeAnchor(((Integer) obj).intValue());
                return;
            case 16:
                this.clientData.removeNoThreeD2(((Integer) obj).intValue());
                return;
            case 17:
                this.clientData.removeAutoScale(((Integer) obj).intValue());
                return;
            case 18:
                this.clientData.removeMultiLine(((Integer) obj).intValue());
                return;
            case 19:
                this.clientData.removeAutoFill(((Integer) obj).intValue());
                return;
            case 20:
                this.clientData.removeScriptExtended(((Integer) obj).intValue());
                return;
            case 21:
                this.clientData.removeVisible(((Integer) obj).intValue());
                return;
            case 22:
                this.clientData.removeCF(((Integer) obj).intValue());
                return;
            case 23:
                this.clientData.removeMax(((Integer) obj).intValue());
                return;
            case 24:
                this.clientData.removeColored(((Integer) obj).intValue());
                return;
            case 25:
                this.clientData.removeFmlaGroup(((Integer) obj).intValue());
                return;
            case 26:
                this.clientData.removeInc(((Integer) obj).intValue());
                return;
            case 27:
                this.clientData.removeLCT(((Integer) obj).intValue());
                return;
            case 28:
                this.clientData.removeScriptLanguage(((Integer) obj).intValue());
                return;
            // Kind 29 and every value outside 0 to 28 end up here, so an unlisted kind removes a
            // UIObj entry instead of failing.
            default:
                this.clientData.removeUIObj(((Integer) obj).intValue());
                return;
        }
    }
}
