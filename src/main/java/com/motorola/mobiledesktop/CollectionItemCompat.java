/*
 * Wraps a platform accessibility CollectionItemInfo, built from row and column position, spans,
 * heading and selected flags, in a holder with a final field.
 */
package com.motorola.mobiledesktop;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemCompat {

    /**
     * Obtains the platform info through its static factory and wraps it.
     */
    public static CollectionItemCompat obtain(int rowIndex, int rowSpan,
        int columnIndex, int columnSpan, boolean heading, boolean selected) {
        AccessibilityNodeInfo.CollectionItemInfo info = AccessibilityNodeInfo.CollectionItemInfo
                .obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected);

        return new CollectionItemCompat(info);
    }

    public final AccessibilityNodeInfo.CollectionItemInfo info;

    public CollectionItemCompat(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.info = info;
    }
}
