package com.motorola.mobiledesktop;

import java.util.List;
import java.util.function.Predicate;

/**
 * The share hub files page's delete-result filter over one device's loaded files
 * (SharehubFilesUIListFragment.handleDeleteResult): true for a file whose document uri is among the
 * deleted uris, so removeIf drops it. kind is the page's lambda number (9).
 */
public final class DeletedUriFilter implements Predicate {
    public final SingleSharehubFilesRequest request;
    public final List deletedUris;
    public final int kind;

    public DeletedUriFilter(SingleSharehubFilesRequest request, List deletedUris, int kind) {
        this.request = request;
        this.deletedUris = deletedUris;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        SharehubFilesOriginalBean bean = (SharehubFilesOriginalBean) obj;
        return bean != null && this.deletedUris.contains(bean.getDocumentUri());
    }
}
