/*
 * A ListView placed inside a scrolling parent. It measures to the full height of its rows, and it
 * stops the parent from taking the touch stream only after a long vertical drag.
 */
package com.motorola.mobiledesktop.desktop.display.wireless;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Customized ListView to display in scroll view
 */
public class ListViewForScrollView extends ListView {
    public float mTouchStartY;

    public ListViewForScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved more than 200 pixels of raw screen Y from where it
                // went down, the parent may no longer intercept. UP or CANCEL hands control back.
                if (Math.abs(ev.getRawY() - mTouchStartY) > 200f) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mTouchStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        // An AT_MOST height with a very large limit makes ListView size itself to all its rows
        // instead of a scrollable window.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}
