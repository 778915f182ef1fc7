/*
 * Reports, on demand, how many elements one child-element array of a run track-change bean holds.
 * The index chosen at construction picks which sizeOf…Array count get() reads. Each call therefore
 * reflects the bean's current contents rather than a value captured earlier.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class TrackChangeSizeSupplier implements Supplier<Object> {
    /**
     * Selects the array read in get(). Indexes 0 to 19 each have their own case, and every other
     * value, including negatives, reads the bookmark-end array.
     */
    public final int sizeIndex;
    public final CTRunTrackChangeImpl trackChange;

    public TrackChangeSizeSupplier(CTRunTrackChangeImpl cTRunTrackChangeImpl, int i) {
        this.sizeIndex = i;
        this.trackChange = cTRunTrackChangeImpl;
    }

    @Override
    public final Object get() {
        // The count is boxed with Integer.valueOf because Supplier<Object> must return an object.
        // Example: sizeIndex 3 on a bean with two moveFrom children returns Integer 2.
        switch (this.sizeIndex) {
            case 0:
                return Integer.valueOf(this.trackChange.sizeOfInsArray());
            case 1:
                return Integer.valueOf(this.trackChange.sizeOfBdoArray());
            case 2:
                return Integer.valueOf(this.trackChange.sizeOfFuncArray());
            case 3:
                return Integer.valueOf(this.trackChange.sizeOfMoveFromArray());
            case 4:
                return Integer.valueOf(this.trackChange.sizeOfRadArray());
            case 5:
                return Integer.valueOf(this.trackChange.sizeOfFArray());
            case 6:
                return Integer.valueOf(this.trackChange.sizeOfSSupArray());
            case 7:
                return Integer.valueOf(this.trackChange.sizeOfR2Array());
            case 8:
                return Integer.valueOf(this.trackChange.sizeOfCustomXmlMoveFromRangeEndArray());
            case 9:
                return Integer.valueOf(this.trackChange.sizeOfOMathArray());
            case 10:
                return Integer.valueOf(this.trackChange.sizeOfCustomXmlInsRangeEndArray());
            case 11:
                return Integer.valueOf(this.trackChange.sizeOfSSubArray());
            case 12:
                return Integer.valueOf(this.trackChange.sizeOfCommentRangeEndArray());
            case 13:
                return Integer.valueOf(this.trackChange.sizeOfCommentRangeStartArray());
            case 14:
                return Integer.valueOf(this.trackChange.sizeOfGroupChrArray());
            case 15:
                return Integer.valueOf(this.trackChange.sizeOfBorderBoxArray());
            case 16:
                return Integer.valueOf(this.trackChange.sizeOfCustomXmlInsRangeStartArray());
            case 17:
                return Integer.valueOf(this.trackChange.sizeOfLimUppArray());
            case 18:
                return Integer.valueOf(this.trackChange.sizeOfLimLowArray());
            case 19:
                return Integer.valueOf(this.trackChange.sizeOfCustomXmlMoveToRangeStartArray());
            // Catch-all case, so an index of 20 and an index of 99 both report the bookmark-end
            // array size.
            default:
                return Integer.valueOf(this.trackChange.sizeOfBookmarkEndArray());
        }
    }
}
