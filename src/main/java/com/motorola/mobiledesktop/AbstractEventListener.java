/*
 * Base listener for route-list events in which every callback does nothing by default, so a
 * subclass overrides only the events it handles. A few callbacks forward to others.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;

public abstract class AbstractEventListener {
    public void onClear() {
    }

    public void onItemAdded(MediaRouter.RouteInfo item) {
    }

    public void onItemChanged(MediaRouter.RouteInfo item) {
    }

    /**
     * By default a dismissal is reported as onClear, and parent and index are ignored.
     */
    public void onItemDismissed(ViewContainer parent, MediaRouter.RouteInfo item, int index) {
        onClear();
    }

    /**
     * Forwards to onItemMoved, so a subclass that overrides only onItemMoved also sees insertions.
     */
    public void onItemInserted(ViewContainer parent, MediaRouter.RouteInfo item, int index) {
        onItemMoved(item);
    }

    public void onItemMoved(MediaRouter.RouteInfo item) {
    }

    public void onItemRemoved(MediaRouter.RouteInfo item) {
    }

    /**
     * Forwards to onItemInserted and from there to onItemMoved; the replaced route is not passed
     * on.
     */
    public void onItemReplaced(ViewContainer parent, MediaRouter.RouteInfo item, int index, MediaRouter.RouteInfo replaced) {
        onItemInserted(parent, item, index);
    }

    public void onItemSelected(MediaRouter.RouteInfo item) {
    }

    public void onRefresh() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
