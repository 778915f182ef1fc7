package com.motorola.mobiledesktop.dbg;

import android.view.SurfaceView;
import android.widget.LinearLayout;

/**
 * Posted by MetricsActivity.onAttachedToWindow once the mirror size is known: the surface the
 * virtual display draws into is (re)built at displayWidth x displayHeight inside mirrorLayout, and
 * becomes the activity's surfaceView.
 */
public final class ScreenSizeUpdater implements Runnable {
    public final MetricsActivity activity;

    public ScreenSizeUpdater(MetricsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MetricsActivity a = this.activity;
        if (a.surfaceView != null) {
            a.mirrorLayout.removeView(a.surfaceView);
        }
        a.surfaceView = new SurfaceView(a);
        a.mirrorLayout.addView(a.surfaceView, new LinearLayout.LayoutParams(a.displayWidth, a.displayHeight));
    }
}
