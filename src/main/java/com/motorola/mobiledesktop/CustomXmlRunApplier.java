/*
 * Function adapter over one CTCustomXmlRunImpl. The type chosen at construction fixes which
 * indexed accessor apply calls, and the Integer argument is the index. Each type either reads the
 * existing element at that index through a get…Array call or creates one there through an
 * insertNew… call, and returns that element. Get and insert types do not follow a fixed parity:
 * type 2 inserts, while types 20 and 21 both read.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunApplier implements Function {
    /**
     * Values 0 to 28 each have their own branch; any other value falls to the default, which
     * inserts a move-from range end.
     */
    public final int type;
    public final CTCustomXmlRunImpl customXmlRun;

    public CustomXmlRunApplier(CTCustomXmlRunImpl cTCustomXmlRunImpl, int i) {
        this.type = i;
        this.customXmlRun = cTCustomXmlRunImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.type;
        // The argument must be a non-null Integer: any other class throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTCustomXmlRunImpl cTCustomXmlRunImpl = this.customXmlRun;
        switch (i) {
            // Get branches return the existing element at the index and insert branches create one
            // there; what happens with an index out of range is left to the XMLBeans
            // implementation.
            case 0:
                return cTCustomXmlRunImpl.getMoveFromRangeStartArray(intValue);
            case 1:
                return cTCustomXmlRunImpl.insertNewMoveFromRangeStart(intValue);
            case 2:
                // Type 2 uses the customXml move-from range end, which differs from the plain
                // move-from range end of the default branch.
                return cTCustomXmlRunImpl.insertNewCustomXmlMoveFromRangeEnd(intValue);
            case 3:
                return cTCustomXmlRunImpl.getCustomXmlInsRangeStartArray(intValue);
            case 4:
                return cTCustomXmlRunImpl.insertNewCustomXmlInsRangeStart(intValue);
            case 5:
                return cTCustomXmlRunImpl.getCustomXmlDelRangeEndArray(intValue);
            case 6:
                return cTCustomXmlRunImpl.insertNewCustomXmlDelRangeEnd(intValue);
            case 7:
                return cTCustomXmlRunImpl.insertNewProofErr(intValue);
            case 8:
                return cTCustomXmlRunImpl.getCustomXmlDelRangeStartArray(intValue);
            case 9:
                return cTCustomXmlRunImpl.insertNewCustomXmlDelRangeStart(intValue);
            case 10:
                return cTCustomXmlRunImpl.getCustomXmlInsRangeEndArray(intValue);
            case 11:
                return cTCustomXmlRunImpl.insertNewCustomXmlInsRangeEnd(intValue);
            case 12:
                return cTCustomXmlRunImpl.getHyperlinkArray(intValue);
            case 13:
                return cTCustomXmlRunImpl.insertNewHyperlink(intValue);
            case 14:
                return cTCustomXmlRunImpl.getPermStartArray(intValue);
            case 15:
                return cTCustomXmlRunImpl.insertNewPermStart(intValue);
            case 16:
                return cTCustomXmlRunImpl.getSmartTagArray(intValue);
            case 17:
                return cTCustomXmlRunImpl.insertNewSmartTag(intValue);
            case 18:
                return cTCustomXmlRunImpl.getDirArray(intValue);
            case 19:
                return cTCustomXmlRunImpl.insertNewDir(intValue);
            case 20:
                // Type 20 only reads the plain move-from range end; inserting one is done only by
                // the default branch.
                return cTCustomXmlRunImpl.getMoveFromRangeEndArray(intValue);
            case 21:
                return cTCustomXmlRunImpl.getMoveToArray(intValue);
            case 22:
                return cTCustomXmlRunImpl.insertNewMoveTo(intValue);
            case 23:
                return cTCustomXmlRunImpl.getMoveToRangeEndArray(intValue);
            case 24:
                return cTCustomXmlRunImpl.insertNewMoveToRangeEnd(intValue);
            case 25:
                return cTCustomXmlRunImpl.getBookmarkStartArray(intValue);
            case 26:
                return cTCustomXmlRunImpl.insertNewBookmarkStart(intValue);
            case 27:
                return cTCustomXmlRunImpl.getInsArray(intValue);
            case 28:
                return cTCustomXmlRunImpl.insertNewIns(intValue);
            // Any type below 0 or above 28 ends up here and inserts a move-from range end.
            default:
                return cTCustomXmlRunImpl.insertNewMoveFromRangeEnd(intValue);
        }
    }
}
