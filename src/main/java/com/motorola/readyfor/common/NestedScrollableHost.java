/*
 * Lets a scrollable child sit inside a ViewPager2 without the pager taking its gestures. On each
 * intercepted event it finds the nearest ViewPager2 ancestor and checks whether the first child
 * can scroll along the pager's axis. It then turns the ancestors' right to intercept on or off.
 * initialX and initialY carry the touch-down point to later move events. The host always returns
 * the default interception result, so it only steers the parent and never takes the gesture
 * itself.
 */
package com.motorola.readyfor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public class NestedScrollableHost extends FrameLayout {

    public int touchSlop = 0;
    public float initialX = 0.0f;
    public float initialY = 0.0f;

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is in scaled pixels for this device, and onInterceptTouchEvent compares
        // weighted drag distances against it.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final boolean canScrollInDirection(int orientation, Float delta){
        // Content moves opposite to the finger: a delta of -1.0 gives direction 1 (forward), and
        // 1.0 gives -1. A null delta throws on unboxing.
        int direction = (int)Math.signum(-delta);

        View v = null;
        if (this.getChildCount() > 0) v = this.getChildAt(0);

        if (v == null) return false;

        // ViewPager2 orientation values equal these LinearLayout constants, so the pager's
        // orientation can be passed in directly.
        if (orientation == LinearLayout.HORIZONTAL) {
            return v.canScrollHorizontally(direction);
        } else if(orientation == LinearLayout.VERTICAL){
            return v.canScrollVertically(direction);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewPager2 parentViewPager;
        View parent = (View)getParent();
        int orientation;

        // Climbs until it meets a ViewPager2 or runs out of View parents. With no pager above, the
        // event gets plain FrameLayout handling.
        while (parent != null && !(parent instanceof ViewPager2)){
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }

        parentViewPager = (ViewPager2) parent;

        if(parentViewPager == null){
            return super.onInterceptTouchEvent(ev);
        } else {
            orientation = parentViewPager.getOrientation();
        }

        // Probes both directions with unit deltas. If the child can't move either way along the
        // pager's axis, the pager is left free to swipe.
        if(!canScrollInDirection(orientation, -1.0f) && !canScrollInDirection(orientation, 1.0f)){
            return super.onInterceptTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.initialX = ev.getX();
            this.initialY = ev.getY();
            // The request travels up through every ancestor, so the pager can't grab the gesture
            // before its direction is known.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - this.initialX;
            float dy = ev.getY() - this.initialY;
            boolean isVpHorizontal = (orientation == LinearLayout.HORIZONTAL);

            // Movement along the pager's axis counts half, so near-diagonal drags favour the
            // child. Example for a horizontal pager with slop 16: dx 40 and dy 10 give 20 against
            // 10. 20 exceeds 16 and the drag is horizontal, so the child keeps it only if it can
            // scroll in direction -1.
            float scaledDx = Math.abs(dx) * (isVpHorizontal ? 0.5f : 1f);
            float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : 0.5f);

            if (scaledDx > this.touchSlop || scaledDy > this.touchSlop) {
                // True when the drag runs mostly across the pager's axis. In that case
                // interception is allowed again.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (canScrollInDirection(orientation, isVpHorizontal ? dx : dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
