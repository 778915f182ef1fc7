/*
 * Supplies accessibility data and actions for a view, with behaviour chosen by mode. With mode 1
 * it presents a NestedScrollView as a ScrollView: events carry its scroll position and range, its
 * node offers only the scroll actions that can move it, and page-sized scrolls are served here
 * when the base delegate declines them. Mode 0 changes only node info, detaching views hidden from
 * accessibility. Any other mode takes the scroll path for node info but defers to the base class
 * for events and actions.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ScrollAccessibilityDelegate extends AccessibilityDelegateBase {
    /**
     * For any mode except 0, node info casts the view to NestedScrollView, and mode 1 does the
     * same for events and actions, so those modes need that view type.
     */
    public final int mode;

    public ScrollAccessibilityDelegate(int mode) {
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 1:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // Reported as scrollable only when the content is taller than the viewport,
                // meaning a range above 0.
                accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                // The maximum vertical scroll is the full scroll range, so a position equal to it
                // means the end has been reached.
                accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                int[] attrs = DrawerLayout.K;
                WeakHashMap viewMap = ViewCompatState.viewMap;
                // Drawer children hidden from accessibility are detached from the node tree
                if (view.getImportantForAccessibility() == 4 || view.getImportantForAccessibility() == 2) {
                    accessibilityNodeInfoCompat.info.setParent(null);
                }
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityNodeInfoCompat.setClassName(ScrollView.class.getName());
                // A disabled view gets only the class name, with no scrollable flag and no scroll
                // actions.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        accessibilityNodeInfoCompat.setScrollable(true);
                        // Actions follow the position. For example, with range 500, scrollY 0 adds
                        // only down and forward, 500 adds only up and backward, and 200 adds all
                        // four.
                        if (nestedScrollView.getScrollY() > 0) {
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompatFakeForScrollers.SCROLL_UP);
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompatFakeForScrollers.SCROLL_BACKWARD);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompatFakeForScrollers.SCROLL_DOWN);
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompatFakeForScrollers.SCROLL_FORWARD);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        int targetY;
        boolean handled;
        switch (this.mode) {
            case 1:
                // The base delegate gets the first chance; only actions it leaves unhandled reach
                // the scrolling code below.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    handled = false;
                    break;
                } else {
                    int height = nestedScrollView.getHeight();
                    Rect rect = new Rect();
                    // When the view is untransformed and partly visible, a page is the visible
                    // height rather than the full view height.
                    if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                        height = rect.height();
                    }
                    // 4096 and 8192 are AccessibilityNodeInfo's scroll-forward and scroll-backward
                    // actions. Forward and scroll-down share the forward path below, backward and
                    // scroll-up take this branch, and any other action returns false.
                    if (action != 4096) {
                        if (action != 8192 && action != android.R.id.accessibilityActionScrollUp) {
                            if (action != android.R.id.accessibilityActionScrollDown) {
                                handled = false;
                                break;
                            }
                        } else {
                            // The step is the page height minus top and bottom padding. For
                            // example, height 1000 with padding 50 and 50 gives 900, so scrollY
                            // 300 moves back to max(300 - 900, 0) = 0.
                            int paddingTop = (height - nestedScrollView.getPaddingTop()) - nestedScrollView.getPaddingBottom();
                            targetY = Math.max(nestedScrollView.getScrollY() - paddingTop, 0);
                            // Already at the top, the target equals the current position, and
                            // false tells the service that nothing moved.
                            if (targetY != nestedScrollView.getScrollY()) {
                                // The arguments are differences from the current scroll position,
                                // with the x part taken toward 0.
                                nestedScrollView.p(0 - nestedScrollView.getScrollX(), targetY - nestedScrollView.getScrollY(), true);
                                handled = true;
                                break;
                            }
                            handled = false;
                            break;
                        }
                    }
                    int paddingTop2 = (height - nestedScrollView.getPaddingTop()) - nestedScrollView.getPaddingBottom();
                    // For example, with step 900, scrollY 1500 and range 2000, the target is
                    // min(2400, 2000) = 2000, a move of 500; at 2000 the call returns false.
                    targetY = Math.min(nestedScrollView.getScrollY() + paddingTop2, nestedScrollView.getScrollRange());
                    if (targetY != nestedScrollView.getScrollY()) {
                        nestedScrollView.p(0 - nestedScrollView.getScrollX(), targetY - nestedScrollView.getScrollY(), true);
                        handled = true;
                        break;
                    } else {
                        handled = false;
                        break;
                    }
                }
            default:
                // Other modes leave actions entirely to the base delegate.
                return super.performAccessibilityAction(view, action, bundle);
        }
        return handled;
    }
}
