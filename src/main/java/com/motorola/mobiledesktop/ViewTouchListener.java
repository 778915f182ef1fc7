package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

import com.motorola.readyforassist.ui.fragments.ReadyForWebViewFragment;

/**
 * kind 0 routes touches to ReadyForWebViewFragment, and any other value to SearchView.i. The
 * return value tells the view whether the event was consumed.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;

    public ViewTouchListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                return ReadyForWebViewFragment.disallowInterceptOnTouch(view, event);
            default:
                // material SearchView's root view: it consumes every touch so nothing behind it gets one
                return true;
        }
    }
}
