/*
 * A RelativeLayout that watches each touch before its children see it, to pause and resume a
 * shared panel timer. It then defers to the normal interception decision.
 */
package com.lenovo.hec.vault.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lenovo.hec.vault.helpers.PanelTimingHelper;

public class VaultRootView extends RelativeLayout {
    /**
     * The three constructors mirror the platform ones, so the view can be built in code or
     * inflated from layout XML with attributes and a default style.
     */
    public VaultRootView(Context context) {
        super(context);
    }

    public VaultRootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VaultRootView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The panel timer is
        // cancelled while a finger is down and restarted when the gesture ends; moves leave it
        // alone.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            PanelTimingHelper.INSTANCE.cancel();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            PanelTimingHelper.INSTANCE.start();
        }
        // The superclass result is returned unchanged, so children still get every event; the
        // timer calls are side effects only.
        return super.onInterceptTouchEvent(motionEvent);
    }
}
