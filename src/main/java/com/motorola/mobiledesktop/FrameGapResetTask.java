package com.motorola.mobiledesktop;

/**
 * Posted a second after a burst of frame gaps: clears the flag once no new gap report came in
 * that second, so the encoder goes back to its normal rate.
 */
public final class FrameGapResetTask implements Runnable {
    public final DesktopSettings settings;

    public FrameGapResetTask(DesktopSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - settings.lastFrameGapTime >= 1000L) {
            settings.frameGapDetected = false;
            settings.updateBitrate();
        }
    }
}
