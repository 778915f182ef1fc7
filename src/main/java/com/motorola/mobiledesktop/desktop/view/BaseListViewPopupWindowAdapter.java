/*
 * Concrete adapter for BaseListViewPopupWindow that forwards each row's text and selection check
 * to the window's toDisplayString and isSameItem.
 */
package com.motorola.mobiledesktop.desktop.view;

public final class BaseListViewPopupWindowAdapter<T> extends BaseListViewPopupWindow<T>.BaseListViewPopupAdapter {
    public final BaseListViewPopupWindow<T> window;

    public BaseListViewPopupWindowAdapter(BaseListViewPopupWindow<T> baseListViewPopupWindow) {
        // A superclass that is an inner class needs its enclosing instance, which this qualified
        // super call supplies.
        baseListViewPopupWindow.super();
        this.window = baseListViewPopupWindow;
    }

    @Override
    public final String setItemContentString(T item) {
        return this.window.toDisplayString(item);
    }

    @Override
    public final boolean isItemSelected(T item, T curItem) {
        return this.window.isSameItem(item, curItem);
    }
}
