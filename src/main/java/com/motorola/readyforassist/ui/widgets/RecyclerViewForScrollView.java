/*
 * A RecyclerView meant to sit inside a scrolling parent. It measures its full content height
 * instead of being bounded by the parent. Once a vertical drag has moved more than 200 pixels from
 * where the touch began, it asks the parent to stop intercepting touches, and it allows
 * interception again on up or cancel.
 */
package com.motorola.readyforassist.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewForScrollView extends RecyclerView {

    public float touchStartY;

    public RecyclerViewForScrollView(
            Context context, AttributeSet attrs
    ) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is recorded so later moves are measured against where the touch
                // started, independent of this view's own scrolling.
                touchStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float ty = Math.abs(ev.getRawY() - touchStartY);
                // Small drifts under 200 pixels leave the parent free to claim the gesture. A drag
                // from 100 to 350 (250 pixels) locks it to this list.
                if (ty > 200) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The size must fit the 30 bits a MeasureSpec leaves after its mode bits, so MAX_VALUE is
        // shifted down. AT_MOST with this bound lets the list measure every row.
        int expandSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSize);
    }

}
