/*
 * Turns a boxed Integer index into an element of a bidirectional-override content run. The kind,
 * fixed at construction, picks one indexed accessor on the wrapped XMLBeans object. Get-style
 * kinds return the existing child of that element type at the index. InsertNew-style kinds create
 * a new child at that position and return it. No state changes here, but insert kinds change the
 * wrapped document.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunAccessor implements Function {
    public final int kind;
    /**
     * Every call reads or changes this one object, so calls from different threads share its
     * state.
     */
    public final CTBdoContentRunImpl impl;

    public BdoContentRunAccessor(CTBdoContentRunImpl cTBdoContentRunImpl, int i) {
        this.kind = i;
        this.impl = cTBdoContentRunImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // A non-Integer argument throws ClassCastException here, and a null one throws
        // NullPointerException on unboxing, before any kind is looked at.
        int intValue = ((Integer) obj).intValue();
        CTBdoContentRunImpl cTBdoContentRunImpl = this.impl;
        // Read and insert kinds are not always neighbours. Kinds 1 and 2 pair up, but the custom
        // XML insert range start is read by kind 5 and inserted by kind 14. Kinds 0 and 27 have no
        // insert counterpart.
        switch (i) {
            case 0:
                return cTBdoContentRunImpl.getPermStartArray(intValue);
            case 1:
                return cTBdoContentRunImpl.getCustomXmlMoveFromRangeEndArray(intValue);
            case 2:
                return cTBdoContentRunImpl.insertNewCustomXmlMoveFromRangeEnd(intValue);
            case 3:
                return cTBdoContentRunImpl.getMoveFromArray(intValue);
            case 4:
                return cTBdoContentRunImpl.insertNewMoveFrom(intValue);
            case 5:
                return cTBdoContentRunImpl.getCustomXmlInsRangeStartArray(intValue);
            case 6:
                return cTBdoContentRunImpl.getProofErrArray(intValue);
            case 7:
                return cTBdoContentRunImpl.insertNewProofErr(intValue);
            case 8:
                return cTBdoContentRunImpl.getFldSimpleArray(intValue);
            case 9:
                return cTBdoContentRunImpl.insertNewFldSimple(intValue);
            case 10:
                return cTBdoContentRunImpl.getHyperlinkArray(intValue);
            case 11:
                return cTBdoContentRunImpl.insertNewHyperlink(intValue);
            case 12:
                return cTBdoContentRunImpl.getOMathParaArray(intValue);
            case 13:
                return cTBdoContentRunImpl.insertNewOMathPara(intValue);
            case 14:
                return cTBdoContentRunImpl.insertNewCustomXmlInsRangeStart(intValue);
            case 15:
                return cTBdoContentRunImpl.getDirArray(intValue);
            case 16:
                return cTBdoContentRunImpl.insertNewDir(intValue);
            case 17:
                return cTBdoContentRunImpl.getCustomXmlArray(intValue);
            case 18:
                return cTBdoContentRunImpl.insertNewCustomXml(intValue);
            case 19:
                return cTBdoContentRunImpl.getInsArray(intValue);
            case 20:
                return cTBdoContentRunImpl.insertNewIns(intValue);
            case 21:
                return cTBdoContentRunImpl.getBookmarkStartArray(intValue);
            case 22:
                return cTBdoContentRunImpl.insertNewBookmarkStart(intValue);
            case 23:
                return cTBdoContentRunImpl.getCustomXmlMoveToRangeEndArray(intValue);
            case 24:
                return cTBdoContentRunImpl.insertNewCustomXmlMoveToRangeEnd(intValue);
            case 25:
                return cTBdoContentRunImpl.getSubDocArray(intValue);
            case 26:
                return cTBdoContentRunImpl.insertNewSubDoc(intValue);
            case 27:
                return cTBdoContentRunImpl.getBdoArray(intValue);
            case 28:
                return cTBdoContentRunImpl.getMoveToArray(intValue);
            // Kind 29 and any kind outside 0 to 28 call insertNewMoveTo, so an unexpected kind
            // inserts a move-to element instead of failing.
            default:
                return cTBdoContentRunImpl.insertNewMoveTo(intValue);
        }
    }
}
