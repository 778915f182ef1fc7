/*
 * Turns drags of the dpad's centre button into gestures for the owning DpadLayout. A touch-down
 * marks the view pressed and arms a delayed long-press task. Moves drag the view within a square
 * around its rest position. A move marks the view moved once it passes the slop, and marks it held
 * once the long-press timeout has passed. Held plus moved sends gesture 1 once; release then sends
 * 2, while a quick drag sends 0. Each gesture is posted to the layout's main handler with the
 * current translation.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.motorola.mobiledesktop.CenterGestureTask;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.DpadListener;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;

public class AirCenterView extends AirCustomView {

    public float downRawX;
    public float downRawY;
    public float lastRawX;
    public float lastRawY;
    public long pressTime;
    public boolean longPressed = false;
    public boolean moved = false;
    public float maxTranslation;
    public final DispatchRunnable6 longPressRunnable2;
    /**
     * Twice the platform's scaled touch slop. The finger must travel past it on one axis from the
     * down point before the touch counts as moved.
     */
    public final int touchSlop;

    public AirCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.longPressRunnable2 = new DispatchRunnable6(this, 8);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
    }

    /**
     * Offsets are the view's translation cut to int, so 12.7 becomes 12. The callback is cast to
     * DpadLayout, and a view whose id is not remote_ok is logged and dropped.
     */
    public final void dispatchGesture(int action, View view) {
        float tx = view.getTranslationX();
        float ty = view.getTranslationY();
        DpadListener dpadListener = this.callback;
        if (dpadListener != null) {
            int offsetX = (int) tx;
            int offsetY = (int) ty;
            DpadLayout parent = (DpadLayout) dpadListener;
            if (view.getId() != R.id.remote_ok) {
                MotoDesktopLog.warnNoDetail("DpadLayout", "it's not the air center view.");
                return;
            }
            parent.mainHandler.post(new CenterGestureTask(parent, action, offsetX, offsetY));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this.longPressRunnable2);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        View view = this;
        int longPressDelay = longPressTimeout;
        DispatchRunnable6 longPressTask = this.longPressRunnable2;
        if (action != MotionEvent.ACTION_DOWN) {
            // Release and cancel end the touch the same way: 2 after a long press was sent, 0 for
            // a drag released before the timeout, and nothing for a plain tap. A view still
            // pressed then reports the key release to the layout.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (this.longPressed) {
                    dispatchGesture(2, view);
                } else if (this.moved && !this.pressHandled) {
                    dispatchGesture(0, view);
                }
                if (this.isPressed()) {
                    DpadListener dpadListener = this.callback;
                    if (dpadListener != null) {
                        ((DpadLayout) dpadListener).handleKey(getId(), false);
                    }
                }
                // Flags and translation are reset so the view springs back to rest and the next
                // touch starts clean.
                this.longPressed = false;
                this.pressHandled = false;
                this.moved = false;
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                removeCallbacks(longPressTask);
                setPressed(false);
                setActivated(false);
            } else if (action == MotionEvent.ACTION_MOVE) {
                //x轴和y轴的偏移量
                float deltaX = event.getRawX() - this.lastRawX;
                float deltaY = event.getRawY() - this.lastRawY;
                //移动后的view的translateX和translateY
                float nextTransX = view.getTranslationX() + deltaX;
                float nextTransY = view.getTranslationY() + deltaY;
                //将translateX和translateY限制在中心点上下左右框内
                float f = this.maxTranslation;
                if (nextTransX > f) {
                    nextTransX = f;
                } else if (nextTransX < (-f)) {
                    nextTransX = -f;
                }
                if (nextTransY > f) {
                    nextTransY = f;
                } else if (nextTransY < (-f)) {
                    nextTransY = -f;
                }
                //判断中心点是否移动
                if (!this.moved) {
                    float disX = Math.abs(event.getRawX() - this.downRawX);
                    float disY = Math.abs(event.getRawY() - this.downRawY);
                    if (disX > this.touchSlop || disY > this.touchSlop) {
                        this.moved = true;
                        setPressed(false); //设置该View的"pressed"状态
                    }
                }
                //判断长按
                if (!this.pressHandled && SystemClock.elapsedRealtime() - this.pressTime >= (long) longPressDelay) {
                    this.pressHandled = true;
                    setPressed(false);
                }
                // Gesture 1 goes out at most once per touch, on the first move where both moved
                // and held are true, in whichever order they became so.
                if (!this.longPressed && this.moved && this.pressHandled) {
                    this.longPressed = true;
                    dispatchGesture(1, view);
                }
                //改变view的translateX和translateY
                setTranslationX(nextTransX);
                setTranslationY(nextTransY);
                this.lastRawX = event.getRawX();
                this.lastRawY = event.getRawY();
            }
        } else {
            //设置当前view处于”pressed”和”activated”状态
            view.setPressed(true);
            view.setActivated(true);
            // Half the parent's free height, recomputed on every touch-down and used as the limit
            // on both axes.
            this.maxTranslation = (((ViewGroup) getParent()).getHeight() - view.getHeight()) * 0.5f;
            this.lastRawX = this.downRawX = event.getRawX();
            this.lastRawY = this.downRawY = event.getRawY();
            this.pressTime = SystemClock.elapsedRealtime();
            this.longPressed = false;
            this.pressHandled = false;
            this.moved = false;
            postDelayed(longPressTask, (long) longPressDelay);
        }
        return true;
    }
}
