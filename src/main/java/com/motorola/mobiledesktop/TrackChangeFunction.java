/*
 * Turns an index into one child element of a CTRunTrackChangeImpl, with the accessor fixed by the
 * int given at construction, so a single class can stand in for many index-based lookups and
 * inserts. Most values come in pairs, one calling a get...Array(index) method and the next an
 * insertNew...(index) method for the same element kind, following the XMLBeans pattern where the
 * getter returns the element at that index and the inserter creates a new one there and returns
 * it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class TrackChangeFunction implements Function {
    // Selects which element accessor this function calls.
    private final int type;

    private final CTRunTrackChangeImpl trackChange;

    public TrackChangeFunction(CTRunTrackChangeImpl cTRunTrackChangeImpl, int i) {
        this.type = i;
        this.trackChange = cTRunTrackChangeImpl;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a non-null Integer; anything else fails here with a
        // ClassCastException or NullPointerException before any accessor runs.
        int intValue = ((Integer) obj).intValue();
        CTRunTrackChangeImpl cTRunTrackChangeImpl = this.trackChange;
        switch (this.type) {
            case 0:
                return cTRunTrackChangeImpl.getBoxArray(intValue);
            case 1:
                return cTRunTrackChangeImpl.insertNewBox(intValue);
            case 2:
                return cTRunTrackChangeImpl.getCustomXmlDelRangeEndArray(intValue);
            case 3:
                return cTRunTrackChangeImpl.insertNewCustomXmlDelRangeEnd(intValue);
            case 4:
                return cTRunTrackChangeImpl.getSSubSupArray(intValue);
            case 5:
                return cTRunTrackChangeImpl.insertNewSSubSup(intValue);
            case 6:
                // Type 6 has no matching getter in this switch; it only inserts.
                return cTRunTrackChangeImpl.insertNewPhant(intValue);
            case 7:
                return cTRunTrackChangeImpl.getPermStartArray(intValue);
            case 8:
                return cTRunTrackChangeImpl.insertNewPermStart(intValue);
            case 9:
                return cTRunTrackChangeImpl.getSPreArray(intValue);
            case 10:
                return cTRunTrackChangeImpl.insertNewSPre(intValue);
            case 11:
                return cTRunTrackChangeImpl.getNaryArray(intValue);
            case 12:
                return cTRunTrackChangeImpl.insertNewNary(intValue);
            case 13:
                return cTRunTrackChangeImpl.getDArray(intValue);
            case 14:
                return cTRunTrackChangeImpl.insertNewD(intValue);
            case 15:
                return cTRunTrackChangeImpl.getBarArray(intValue);
            case 16:
                return cTRunTrackChangeImpl.insertNewBar(intValue);
            case 17:
                return cTRunTrackChangeImpl.getMArray(intValue);
            case 18:
                return cTRunTrackChangeImpl.insertNewM(intValue);
            case 19:
                // Func breaks the pairing: its getter is type 19 but its inserter is type 28.
                return cTRunTrackChangeImpl.getFuncArray(intValue);
            case 20:
                return cTRunTrackChangeImpl.getMoveFromRangeStartArray(intValue);
            case 21:
                return cTRunTrackChangeImpl.insertNewMoveFromRangeStart(intValue);
            case 22:
                return cTRunTrackChangeImpl.getMoveToArray(intValue);
            case 23:
                return cTRunTrackChangeImpl.insertNewMoveTo(intValue);
            case 24:
                return cTRunTrackChangeImpl.getDirArray(intValue);
            case 25:
                return cTRunTrackChangeImpl.insertNewDir(intValue);
            case 26:
                return cTRunTrackChangeImpl.getAccArray(intValue);
            case 27:
                return cTRunTrackChangeImpl.insertNewAcc(intValue);
            case 28:
                return cTRunTrackChangeImpl.insertNewFunc(intValue);
            // Type 29 and every value not listed above, negatives included, read a move-from range
            // end.
            default:
                return cTRunTrackChangeImpl.getMoveFromRangeEndArray(intValue);
        }
    }
}
