package com.motorola.mobiledesktop;

import java.util.Comparator;

/**
 * Comparator picked by kind. Written so far: 27 orders share-hub files (SharehubFilesOriginalBean)
 * newest first by fileModifyDate, for the Files tab's recent files and photo gallery (which keep
 * the first entries after sorting) and MultiSharehubFilesRequest's merged results.
 */
public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 27:
            default:
                long date = ((SharehubFilesOriginalBean) obj).fileModifyDate;
                long date2 = ((SharehubFilesOriginalBean) obj2).fileModifyDate;
                return Long.compare(date2, date);
        }
    }
}
