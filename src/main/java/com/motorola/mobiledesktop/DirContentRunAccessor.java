/*
 * Wraps one CTDirContentRunImpl as a java.util.function.Function from an integer index to an XML
 * child object. The kind code is fixed at construction, so each instance always performs the same
 * one of thirty operations. Each call unboxes the argument as an Integer, then either reads the
 * existing child of one element type at that position (the get…Array calls) or inserts a new empty
 * child of that type at that position (the insertNew… calls), and returns the resulting object.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunAccessor implements Function {
    /**
     * Chooses the operation in apply. Any value outside 0 to 28, negatives included, takes the
     * default insertNewIns branch.
     */
    public final int kind;
    public final CTDirContentRunImpl run;

    public DirContentRunAccessor(CTDirContentRunImpl cTDirContentRunImpl, int i) {
        this.kind = i;
        this.run = cTDirContentRunImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // The argument must be a non-null Integer. Any other type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTDirContentRunImpl cTDirContentRunImpl = this.run;
        switch (i) {
            case 0:
                // Positions count only among siblings of the same element type, not among all
                // children of the run.
                return cTDirContentRunImpl.getPermStartArray(intValue);
            case 1:
                // An insertNew… call creates an empty child at the given position among siblings
                // of its type and returns it for the caller to fill in.
                return cTDirContentRunImpl.insertNewPermStart(intValue);
            case 2:
                return cTDirContentRunImpl.insertNewMoveToRangeEnd(intValue);
            case 3:
                return cTDirContentRunImpl.getSubDocArray(intValue);
            case 4:
                return cTDirContentRunImpl.insertNewSubDoc(intValue);
            case 5:
                return cTDirContentRunImpl.getRArray(intValue);
            case 6:
                return cTDirContentRunImpl.insertNewR(intValue);
            case 7:
                return cTDirContentRunImpl.insertNewMoveFromRangeEnd(intValue);
            case 8:
                return cTDirContentRunImpl.getFldSimpleArray(intValue);
            case 9:
                return cTDirContentRunImpl.insertNewFldSimple(intValue);
            case 10:
                return cTDirContentRunImpl.getSdtArray(intValue);
            case 11:
                return cTDirContentRunImpl.insertNewSdt(intValue);
            case 12:
                return cTDirContentRunImpl.getMoveFromRangeStartArray(intValue);
            case 13:
                return cTDirContentRunImpl.insertNewMoveFromRangeStart(intValue);
            case 14:
                return cTDirContentRunImpl.getCustomXmlDelRangeStartArray(intValue);
            case 15:
                return cTDirContentRunImpl.insertNewCustomXmlDelRangeStart(intValue);
            case 16:
                return cTDirContentRunImpl.getCustomXmlInsRangeStartArray(intValue);
            case 17:
                return cTDirContentRunImpl.insertNewCustomXmlInsRangeStart(intValue);
            case 18:
                return cTDirContentRunImpl.getCustomXmlMoveToRangeEndArray(intValue);
            case 19:
                return cTDirContentRunImpl.insertNewCustomXmlMoveToRangeEnd(intValue);
            case 20:
                return cTDirContentRunImpl.getInsArray(intValue);
            case 21:
                return cTDirContentRunImpl.getOMathParaArray(intValue);
            case 22:
                return cTDirContentRunImpl.insertNewOMathPara(intValue);
            case 23:
                return cTDirContentRunImpl.getCustomXmlMoveToRangeStartArray(intValue);
            case 24:
                return cTDirContentRunImpl.insertNewCustomXmlMoveToRangeStart(intValue);
            case 25:
                return cTDirContentRunImpl.getDirArray(intValue);
            case 26:
                return cTDirContentRunImpl.insertNewDir(intValue);
            case 27:
                return cTDirContentRunImpl.getMoveToArray(intValue);
            case 28:
                return cTDirContentRunImpl.insertNewMoveTo(intValue);
            // The default is a real operation, not an error path, so kind 29 and any unlisted code
            // insert a new Ins child.
            default:
                return cTDirContentRunImpl.insertNewIns(intValue);
        }
    }
}
