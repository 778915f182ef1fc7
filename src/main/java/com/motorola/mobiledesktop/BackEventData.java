package com.motorola.mobiledesktop;

/**
 * One step of a predictive back gesture: where the touch is, how far the gesture has gone (0 to 1)
 * and which edge it started from.
 */
public final class BackEventData {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventData(float touchX, float touchY, float progress, int swipeEdge) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }
}
