package com.motorola.mobiledesktop;

/**
 * Run on the capture thread once the client's surface is ready: starts the H.264 encoder and
 * points the desktop display at its input.
 */
public final class CaptureStartTask implements Runnable {
    public final DesktopSettings settings;

    public CaptureStartTask(DesktopSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.startCapture();
    }
}
