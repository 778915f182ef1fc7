/*
 * Scroll listener for a ListPopupWindow's list that reacts only to scroll state changes; onScroll
 * is left empty.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.widget.AbsListView;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ListPopupWindow listPopup;

    public PopupScrollListener(ListPopupWindow listPopup) {
        this.listPopup = listPopup;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL and input method mode 2 is
        // PopupWindow.INPUT_METHOD_NOT_NEEDED; t runs only on a touch scroll, with that mode not
        // set and content present.
        if (i == 1 && this.listPopup.H.getInputMethodMode() != 2 && this.listPopup.H.getContentView() != null) {
            ListPopupWindow listPopup2 = this.listPopup;
            Handler handler = listPopup2.z;
            // Pending posts of t on z are removed before t runs directly, so it runs now and not
            // again later from the queue.
            handler.removeCallbacks(listPopup2.t);
            this.listPopup.t.run();
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
