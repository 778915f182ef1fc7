/*
 * Returning true from onInterceptTouchEvent makes this layout take every touch event, so its child
 * views receive none of them.
 */
package com.motorola.readyfor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchEventFrameLayout extends FrameLayout {

    public InterceptTouchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
