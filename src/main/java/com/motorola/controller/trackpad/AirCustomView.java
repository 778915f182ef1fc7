/*
 * Base dpad button that reports a tap to its DpadLayout callback on release, and after a held
 * press stops the layout's key repeat when the finger lifts. A touch-down marks it pressed, clears
 * pressHandled and re-arms the long-press task after the platform long-press timeout.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.DpadListener;

public class AirCustomView extends ImageButton {
    /**
     * Read once from ViewConfiguration and shared with subclasses such as AirCenterView.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    public final DispatchRunnable6 longPressRunnable;
    public DpadListener callback;
    public boolean pressHandled;

    public AirCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.longPressRunnable = new DispatchRunnable6(this, 9);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        DispatchRunnable6 longPressTask = this.longPressRunnable;
        // Move events change nothing here; only down, up and cancel update state.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Whether this was a click is settled before the pressed state is cleared: the
                // view must be pressed and pressHandled still false.
                boolean buttonPressed = isPressed();
                boolean clicked = buttonPressed && !this.pressHandled;

                this.removeCallbacks(longPressTask);
                // A held press ends the layout's repeat by clearing activeFlag and removing
                // repeatRunnable from its main handler.
                if (isPressed() && pressHandled && callback != null) {
                    //停止按键重发逻辑
                    DpadLayout dpadLayout = (DpadLayout) callback;
                    dpadLayout.activeFlag = false;
                    dpadLayout.mainHandler.removeCallbacks(dpadLayout.repeatRunnable);
                }
                setPressed(false);
                //处理单击逻辑
                if (clicked) {
                    DpadListener dpadListener = this.callback;
                    if (dpadListener != null) {
                        ((DpadLayout) dpadListener).handleKey(getId(), false);
                    }
                }
            }
        } else {
            setPressed(true);
            pressHandled = false;
            removeCallbacks(longPressTask);
            postDelayed(longPressTask, (long) longPressTimeout);
        }

        return true;
    }

    public void setCustomViewCallback(DpadListener callback) {
        this.callback = callback;
    }
}
