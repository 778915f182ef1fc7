/*
 * Orders accessibility nodes by their screen bounds in reading order: top edge first, then left
 * edge in the layout's direction, then bottom edge, then right edge. The two Rect fields are
 * reused as scratch space in every comparison, so one instance must not be shared between threads
 * comparing at the same time.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;

import java.util.Comparator;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class RectPositionComparator implements Comparator {
    public final Rect left = new Rect();
    public final Rect right = new Rect();
    public final boolean layoutRtl;
    public final BoundsAdapter adapter;

    public RectPositionComparator(boolean layoutRtl, BoundsAdapter adapter) {
        this.layoutRtl = layoutRtl;
        this.adapter = adapter;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        MultiStrategyHelper helper = (MultiStrategyHelper) this.adapter;
        helper.getClass();
        Rect first = this.left;
        ((AccessibilityNodeInfoCompat) obj).getBounds(first);
        Rect second = this.right;
        ((AccessibilityNodeInfoCompat) obj2).getBounds(second);
        int firstTop = first.top;
        int secondTop = second.top;
        if (firstTop < secondTop) {
            return -1;
        }
        if (firstTop > secondTop) {
            return 1;
        }
        int firstLeft = first.left;
        int secondLeft = second.left;
        // Horizontal order is reversed for right-to-left layouts
        int direction = this.layoutRtl ? 1 : -1;
        // With direction -1 (left to right), the node with the smaller left edge sorts first;
        // lefts of 10 and 50 give -1.
        if (firstLeft < secondLeft) {
            return direction;
        }
        if (firstLeft > secondLeft) {
            return -direction;
        }
        // Bottom edges are compared top-down whatever the layout direction.
        int firstBottom = first.bottom;
        int secondBottom = second.bottom;
        if (firstBottom < secondBottom) {
            return -1;
        }
        if (firstBottom > secondBottom) {
            return 1;
        }
        int firstRight = first.right;
        int secondRight = second.right;
        if (firstRight < secondRight) {
            return direction;
        }
        return firstRight > secondRight ? -direction : 0;
    }
}
