/*
 * Attaches a capture surface to a virtual display after a short wait. run sleeps, reads the
 * session's stream, asks the stream's capture for a surface, announces the connection through the
 * stream helper and then hands the surface to the virtual display manager. A missing stream or
 * surface logs a warning and stops before any announcement.
 */
package com.motorola.mobiledesktop;

import android.view.Surface;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;

public final class StreamStartTask implements Runnable {
    public final AppStreamInfo config;
    public final int displayId;
    public final StreamSession holder;
    public final StreamDisplayInfo options;
    public final long startTime;
    public final AppStreamCallback3 manager;

    public StreamStartTask(AppStreamCallback3 manager, AppStreamInfo config, StreamSession holder, int displayId, long startTime, StreamDisplayInfo options) {
        this.manager = manager;
        this.config = config;
        this.holder = holder;
        this.displayId = displayId;
        this.startTime = startTime;
        this.options = options;
    }

    @Override
    public final void run() {
        AudioStream stream;
        AppStreamInfo config = this.config;
        AppStreamCallback3 manager = this.manager;
        // Fails fast with NullPointerException on a null manager, before the sleep.
        manager.getClass();
        // An interrupt ends the sleep early and is swallowed, so the task carries on instead of
        // stopping.
        try {
            // Mirroring needs only a short delay before the surface is ready
            Thread.sleep(!"mirror".equals(config.packageName) ? 500L : 100L);
        } catch (Exception ignored) {
        }
        // Read only after the delay, so a stream set on the session during the wait is seen.
        stream = holder.stream;
        if (stream == null) {
            MotoDesktopLog.warn("AppStreamManager", "failed to get stream");
            return;
        }
        Surface surface = stream.capture.createSurface();
        if (surface == null) {
            MotoDesktopLog.warn("AppStreamManager", "failed to get surface");
            return;
        }
        AppStreamManager appStream = manager.appStream;
        AppStreamHelper helper = AppStreamHelper.getInstance(appStream.context);
        String type = config.packageName;
        boolean touchScreen = config.touchScreenToken != 0;
        boolean animationDisabled = config.mirrorRotate;
        int displayId = this.displayId;
        // The connection is announced before the surface is set on the display.
        helper.sendConnectedStateChange(displayId, this.startTime, type, options, touchScreen, animationDisabled);
        appStream.virtualDisplayManager.setVirtualDisplaySurface(displayId, surface);
    }
}
