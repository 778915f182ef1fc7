/*
 * Accessibility delegate shared by three kinds of host, chosen by kind: 0 treats host as a
 * DrawerLayout, 1 as a RecyclerAccessibilityHelper, and 2 as a ViewPager. Each callback switches
 * on kind, casts host to the matching class, and then either reshapes the event or node info or
 * forwards the call. Where a callback has no case for a kind it calls the base delegate. The
 * node-info callback is the exception: its default branch is the ViewPager handling.
 */
package com.motorola.mobiledesktop;

import androidx.core.view.AccessibilityDelegateCompat;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.WeakHashMap;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class HostAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Cast in each callback to the class that kind names; a host whose class does not match kind
     * fails with ClassCastException when that branch first runs.
     */
    public final Object host;


    /**
     * kind must agree with host: 0 for DrawerLayout, 1 for RecyclerAccessibilityHelper, 2 for
     * ViewPager.
     */
    public HostAccessibilityDelegate(final Object host, final int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Drawer form of the constructor, which fixes kind at 0.
     */
    public HostAccessibilityDelegate(final DrawerLayout host) {
        super();
        this.kind = 0;
        this.host = host;
        new Rect();
    }

    /**
     * Only kind 0 changes behaviour here; kinds 1 and 2 go straight to the base delegate.
     */
    public boolean dispatchPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
        switch (this.kind) {
            case 0: {
                // Returning true ends population for type 32 events, so the base delegate never
                // adds text to them.
                if (event.getEventType() == 32) {
                    // The event is consumed without adding any text to it
                    event.getText();
                    View visibleDrawer = ((DrawerLayout) this.host).h();
                    if (visibleDrawer != null) {
                        int gravity = ((DrawerLayout) this.host).k(visibleDrawer);
                        WeakHashMap viewMap = ViewCompat.viewMap;
                        Gravity.getAbsoluteGravity(gravity, ((DrawerLayout) this.host).getLayoutDirection());
                    }

                    return true;
                }

                return super.dispatchPopulateAccessibilityEvent(host, event);
            }
            default: {
                break;
            }
        }

        return super.dispatchPopulateAccessibilityEvent(host, event);
    }

    /**
     * Kinds 0 and 2 set the class name that accessibility services read from the event; kind 1
     * gets only the base behaviour.
     */
    public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
        switch (this.kind) {
            case 0: {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                return;
            }
            case 2: {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                boolean scrollable = false;
                // Scrollable only when the adapter in field e has more than one page; a null
                // adapter or a single page reports not scrollable.
                PageAdapter adapter = ((ViewPager) this.host).e;
                if (adapter != null && adapter.getCount() > 1) {
                    scrollable = true;
                }

                event.setScrollable(scrollable);
                // Event type 4096 also carries the page count, with field f given as both the from
                // index and the to index; nothing is added when the adapter is null.
                if (event.getEventType() == 4096) {
                    adapter = ((ViewPager) this.host).e;
                    if (adapter != null) {
                        event.setItemCount(adapter.getCount());
                        event.setFromIndex(((ViewPager) this.host).f);
                        event.setToIndex(((ViewPager) this.host).f);
                    }
                }

                return;
            }
            default: {
                break;
            }
        }

        super.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Unlike the other callbacks, every kind other than 0 and 1 takes the ViewPager default branch
     * here.
     */
    public final void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfoCompat info) {
        switch (this.kind) {
            case 0: {
                int[] drawerAttrs = DrawerLayout.K;
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                // The drawer container is marked neither focusable nor focused and loses its focus
                // and clear-focus actions, so services are not offered input focus on the
                // container itself.
                info.nodeInfo.setFocusable(false);
                info.nodeInfo.setFocused(false);
                info.removeAction(AccessibilityActionCompat.ACTION_FOCUS);
                info.removeAction(AccessibilityActionCompat.ACTION_CLEAR_FOCUS);
                return;
            }
            case 1: {
                ((RecyclerAccessibilityHelper) this.host).defaultItemDelegate.onInitializeAccessibilityNodeInfo(host, info);
                RecyclerView recyclerView = ((RecyclerAccessibilityHelper) this.host).recyclerView;
                // getChildAdapterPosition gives NO_POSITION (-1) for a view with no current
                // adapter position, and that value is passed on unchanged. Adapters that do not
                // implement AccessibilityAwareAdapter get no callback.
                int position = recyclerView.getChildAdapterPosition(host);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof AccessibilityAwareAdapter) {
                    ((AccessibilityAwareAdapter) adapter).onInitializeItemAccessibility(position);
                    return;
                }

                return;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(ViewPager.class.getName());
                boolean scrollable = false;
                PageAdapter adapter = ((ViewPager) this.host).e;
                if (adapter != null && adapter.getCount() > 1) {
                    scrollable = true;
                }

                info.setScrollable(scrollable);
                // Each scroll action is offered only toward a side the pager can move: on the
                // first of several pages only 4096 appears, and on the last only 8192.
                if (((ViewPager) this.host).canScrollHorizontally(1)) {
                    info.addAction(4096);
                }

                if (((ViewPager) this.host).canScrollHorizontally(-1)) {
                    info.addAction(8192);
                }

                return;
            }
        }
    }

    /**
     * Both branches defer to the base delegate, so no kind changes this callback.
     */
    public boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child, final AccessibilityEvent event) {
        switch (this.kind) {
            case 0: {
                int[] drawerAttrs = DrawerLayout.K;
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
            default: {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        }
    }

    /**
     * Kind 2 handles paging, kind 1 routes to the helper's default item delegate, and kind 0 uses
     * the base delegate.
     */
    public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
        switch (this.kind) {
            case 2: {
                // The base delegate gets the first chance; paging runs only when it declines.
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                // Action 4096 moves one page up from field f and 8192 one page down, each only
                // when the pager can scroll that way. Example: with f at 3, action 8192 calls
                // setCurrentItem(2). A blocked direction or any other action returns false.
                if (action != 4096) {
                    if (action == 8192 && ((ViewPager) this.host).canScrollHorizontally(-1)) {
                        ((ViewPager) this.host).setCurrentItem(((ViewPager) this.host).f - 1);
                        return true;
                    }
                } else if (((ViewPager) this.host).canScrollHorizontally(1)) {
                    ((ViewPager) this.host).setCurrentItem(((ViewPager) this.host).f + 1);
                    return true;
                }

                return false;
            }
            case 1: {
                return ((RecyclerAccessibilityHelper) this.host).defaultItemDelegate.performAccessibilityAction(host, action, args);
            }
            default: {
                return super.performAccessibilityAction(host, action, args);
            }
        }
    }

    /**
     * Fixed at construction and read by every callback's switch to decide how host is cast; it is
     * declared after the methods but assigned in both constructors.
     */
    public final int kind;
}
