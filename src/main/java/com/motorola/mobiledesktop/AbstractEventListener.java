package com.motorola.mobiledesktop;

/**
 * Every callback does nothing by default, so subclasses override only the events they need.
 */
public abstract class AbstractEventListener {
    public void onClear() {
    }

    public void onItemAdded(MediaRouteInfo item) {
    }

    public void onItemChanged(MediaRouteInfo item) {
    }

    /**
     * A dismissal is reported as onClear, so overriding onClear also catches dismissals.
     */
    public void onItemDismissed(MediaRouter3 parent, MediaRouteInfo item, int index) {
        onClear();
    }

    public void onItemInserted(MediaRouter3 parent, MediaRouteInfo item, int index) {
        onItemMoved(item);
    }

    public void onItemMoved(MediaRouteInfo item) {
    }

    public void onItemRemoved(MediaRouteInfo item) {
    }

    /**
     * A replacement is passed to onItemInserted and then to onItemMoved with only the new item,
     * and the replaced item is dropped.
     */
    public void onItemReplaced(MediaRouter3 parent, MediaRouteInfo item, int index, MediaRouteInfo replaced) {
        onItemInserted(parent, item, index);
    }

    public void onItemSelected(MediaRouteInfo item) {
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
