package com.motorola.mobiledesktop.dbg;

/**
 * Posted by MetricsActivity's stop button after the virtual display and projection are released:
 * the mirror surface, which still shows the last frame, is replaced by a fresh one of the same
 * size, ready for the next start.
 */
public final class StopMirrorRunnable implements Runnable {
    public final MetricsActivity activity;

    public StopMirrorRunnable(MetricsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new ScreenSizeUpdater(this.activity).run();
    }
}
