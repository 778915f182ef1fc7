/*
 * Adapter that exposes FileItem fields to drag-and-drop code: the name, the document URI, an icon
 * resource and category-based flags. Every method casts its argument to FileItem, so any other
 * type throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;

import java.util.Objects;

public final class MediaItemColumns extends FileDragBase {

    @Override
    public final String getDisplayName(Object object) {
        return ((FileItem) object).name;
    }

    @Override
    public final int getSize(Object object) {
        return SharehubFilesUtils.getFileIconRes((FileItem) object);
    }

    @Override
    public final Uri getContentUri(Object object) {
        return ((FileItem) object).documentUri;
    }

    @Override
    public final Uri getSourceUri(Object object) {
        return ((FileItem) object).documentUri;
    }

    @Override
    public final boolean isPreviewable(Object object) {
        return true;
    }

    @Override
    public final boolean isDraggable(Object object) {
        // Only category "1" blocks dragging, and a null category counts as draggable.
        return !"1".equals(((FileItem) object).category);
    }

    @Override
    public final boolean isLocal(Object object) {
        // True only for category "2"; the check against "4" in isSelectable follows the same
        // pattern.
        return "2".equals(((FileItem) object).category);
    }

    @Override
    public final boolean isSelectable(Object object) {
        return "4".equals(((FileItem) object).category);
    }

    @Override
    public final boolean isSameItem(Object object, Object object2) {
        FileItem fileItem = (FileItem) object;
        FileItem fileItem2 = (FileItem) object2;
        // The identity check also covers two nulls, and a single null gives false. Otherwise items
        // match on document URI alone, and two null URIs count as equal.
        if (fileItem == fileItem2) {
            return true;
        }
        if (fileItem == null || fileItem2 == null) {
            return false;
        }
        return Objects.equals(fileItem.documentUri, fileItem2.documentUri);
    }
}
