package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.motorola.readyfor.dashboard.AIRootFragment;

/**
 * Listener chosen by kind. Kind 0 (AIRootFragment's default scroll area): a vertical drag beyond
 * the touch slop hides the soft keyboard, so the results can be scrolled; the touch is not
 * consumed, so the view still scrolls. The fragment's mLastY holds the y of the last down.
 * Kind 1 is SplashScreenManager's listener, which it only holds.
 */
public final class DisplayChangeListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public DisplayChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                AIRootFragment fragment = (AIRootFragment) this.target;
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    fragment.mLastY = event.getY();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(event.getY() - fragment.mLastY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        AIRootFragment.dispatchHideSoftInput(fragment, Boolean.TRUE);
                    }
                }
                return false;
            }
            default:
                return false;
        }
    }
}
