/*
 * Adapts a slide-master id list to a Function over Integer indexes, so one callable can either
 * fetch an existing entry or insert a new entry at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMasterIdListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl;

public final class SlideMasterIdFunction implements Function {
    public final int mode;
    public final CTSlideMasterIdListImpl list;

    public SlideMasterIdFunction(CTSlideMasterIdListImpl idList, int mode) {
        this.mode = mode;
        this.list = idList;
    }

    private CTSlideMasterIdListEntry apply(int index) {
        // Mode 0 reads the entry already at the index; any other mode inserts a fresh entry there
        // and returns it.
        switch (this.mode) {
            case 0:
                return this.list.getSldMasterIdArray(index);
            default:
                return this.list.insertNewSldMasterId(index);
        }
    }

    @Override
    public final Object apply(Object obj) {
        return apply(((Integer) obj).intValue());
    }
}
