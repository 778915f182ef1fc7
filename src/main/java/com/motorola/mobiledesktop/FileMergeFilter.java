package com.motorola.mobiledesktop;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * The share hub files page's merge filter over one device's loaded files
 * (SharehubFilesUIListFragment.handleFileListsUpdated): a loaded file that the update brings again
 * (loaded, slot 0), adds (added, slot 1) or deletes (deleted, slot 2) is dropped, and the slot of
 * removedCounts counts it; the loaded and added files are appended afterwards.
 */
public final class FileMergeFilter implements Predicate {
    public final List loaded;
    public final int[] removedCounts;
    public final List added;
    public final List deleted;

    public FileMergeFilter(List loaded, int[] removedCounts, List added, List deleted) {
        this.loaded = loaded;
        this.removedCounts = removedCounts;
        this.added = added;
        this.deleted = deleted;
    }

    private static boolean holds(List beans, SharehubFilesOriginalBean bean) {
        for (Object other : beans) {
            if (other != null && Objects.equals(((SharehubFilesOriginalBean) other).getDocumentUri(), bean.getDocumentUri())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean test(Object obj) {
        SharehubFilesOriginalBean bean = (SharehubFilesOriginalBean) obj;
        if (bean == null) {
            return false;
        }
        if (holds(this.loaded, bean)) {
            this.removedCounts[0]++;
            return true;
        }
        if (holds(this.added, bean)) {
            this.removedCounts[1]++;
            return true;
        }
        if (holds(this.deleted, bean)) {
            this.removedCounts[2]++;
            return true;
        }
        return false;
    }
}
