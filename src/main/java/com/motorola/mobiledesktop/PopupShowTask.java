/*
 * Runnable that acts on a ListPopupWindow's drop-down list. Variant 0 hides the list selection and
 * requests a relayout, and any other variant re-shows the popup so the list can grow.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.WeakHashMap;

public final class PopupShowTask implements Runnable {
    public final int variant;
    public final ListPopupWindow window;

    public PopupShowTask(ListPopupWindow listPopupWindow, int i) {
        this.variant = i;
        this.window = listPopupWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                PopupListView popupListView = this.window.mDropDownList;
                // Does nothing when the drop-down list has not been created yet.
                if (popupListView != null) {
                    popupListView.setListSelectionHidden(true);
                    popupListView.requestLayout();
                    return;
                }
                return;
            default:
                ListPopupWindow listPopupWindow = this.window;
                PopupListView popupListView2 = listPopupWindow.mDropDownList;
                if (popupListView2 != null) {
                    WeakHashMap weakHashMap = ViewTagStore.tags;
                    // Re-shows only if the list is attached, holds more items than it currently
                    // displays, and has no more children than mListItemExpandMaximum. Input method
                    // mode 2 marks the input method as not needed.
                    if (popupListView2.isAttachedToWindow() && listPopupWindow.mDropDownList.getCount() > listPopupWindow.mDropDownList.getChildCount() && listPopupWindow.mDropDownList.getChildCount() <= listPopupWindow.mListItemExpandMaximum) {
                        listPopupWindow.mPopup.setInputMethodMode(2);
                        listPopupWindow.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
