package com.motorola.mobiledesktop;

/**
 * ResizeCoverWindow's delayed hide: posted on the cover layout when a resize gesture ends, and
 * taken back (removeCallbacks) when a new gesture starts before it runs.
 */
public final class HideCoverRunnable implements Runnable {
    public final ResizeCoverWindow window;

    public HideCoverRunnable(ResizeCoverWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        window.remove();
    }
}
