/*
 * LinearLayoutManager bound to a host ViewPager2, with a kind chosen at construction. It sizes
 * off-screen layout space from the pager's offscreen page limit. It reports each page to
 * accessibility as a one-cell row or column item, and it never scrolls in response to child
 * rectangle requests. For kind 0 it smooth-scrolls with a PagerSmoothScroller. The host must be a
 * ViewPager2, or the casts in every overridden method throw.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class LayoutManagerWrapper extends LinearLayoutManager {
    public final int kind;
    public final ViewGroup host;

    public LayoutManagerWrapper(ViewGroup viewGroup, int i) {
        super();
        this.kind = i;
        this.host = viewGroup;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State recyclerState, int[] iArr) {
        int i = this.kind;
        ViewGroup viewGroup = this.host;
        switch (i) {
            case 0: {
                ViewPager2 pager = (ViewPager2) viewGroup;
                int offscreenPageLimit = pager.getOffscreenPageLimit();
                // A limit of -1 defers to LinearLayoutManager's default extra space.
                if (offscreenPageLimit == -1) {
                    super.calculateExtraLayoutSpace(recyclerState, iArr);
                    return;
                } else {
                    // Both sides get page size × limit. For example, a page size of 1080 with a
                    // limit of 2 lays out 2160 pixels of extra space on each side.
                    iArr[1] = iArr[0] = pager.getPageSize() * offscreenPageLimit;
                    return;
                }
            }
            default: {
                androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) viewGroup;
                int offscreenPageLimit2 = pager.getOffscreenPageLimit();
                if (offscreenPageLimit2 == -1) {
                    super.calculateExtraLayoutSpace(recyclerState, iArr);
                    return;
                } else {
                    iArr[1] = iArr[0] = pager.getPageSize() * offscreenPageLimit2;
                    return;
                }
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(androidx.recyclerview.widget.s recycler, RecyclerView.State recyclerState, NodeInfoCompat nodeInfo) {
        int i = this.kind;
        ViewGroup viewGroup = this.host;
        switch (i) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(recycler, recyclerState, nodeInfo);
                ((ViewPager2) viewGroup).x.getClass();
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(recycler, recyclerState, nodeInfo);
                ((androidx.viewpager2.widget.ViewPager2) viewGroup).x.getClass();
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfoForItem(androidx.recyclerview.widget.s recycler, RecyclerView.State recyclerState, View view, NodeInfoCompat nodeInfo) {
        int i = this.kind;
        ViewGroup viewGroup = this.host;
        switch (i) {
            case 0: {
                ViewPager2 pager = (ViewPager2) ((ViewPager2) viewGroup).x.e;
                int position = pager.getOrientation() == 1 ? pager.g.getPosition(view) : 0;
                nodeInfo.setCollectionItemInfo(CollectionItemCompat.obtain(position, 1, pager.getOrientation() == 0 ? pager.g.getPosition(view) : 0, 1, false, false));
                return;
            }
            default: {
                androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) ((androidx.viewpager2.widget.ViewPager2) viewGroup).x.d;
                int position2 = pager.getOrientation() == 1 ? pager.g.getPosition(view) : 0;
                nodeInfo.setCollectionItemInfo(CollectionItemCompat.obtain(position2, 1, pager.getOrientation() == 0 ? pager.g.getPosition(view) : 0, 1, false, false));
                return;
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(androidx.recyclerview.widget.s recycler, RecyclerView.State recyclerState, int i, Bundle bundle) {
        int i2 = this.kind;
        ViewGroup viewGroup = this.host;
        switch (i2) {
            case 0:
                ((ViewPager2) viewGroup).x.getClass();
                return super.performAccessibilityAction(recycler, recyclerState, i, bundle);
            default:
                ((androidx.viewpager2.widget.ViewPager2) viewGroup).x.getClass();
                return super.performAccessibilityAction(recycler, recyclerState, i, bundle);
        }
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean z, boolean z2) {
        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State recyclerState, int i) {
        int i2 = this.kind;
        switch (i2) {
            case 0:
                androidx.recyclerview.widget.w smoothScroller = new PagerSmoothScroller(recyclerView.getContext());
                smoothScroller.setTargetPosition(i);
                super.startSmoothScroll(smoothScroller);
                return;
            default:
                super.smoothScrollToPosition(recyclerView, recyclerState, i);
                return;
        }
    }
}
