package com.motorola.mobiledesktop;

import android.view.Surface;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;

/**
 * Waits, then reports the connected state and attaches the stream's output surface to the virtual
 * display.
 */
public final class StreamStartTask implements Runnable {
    public final StreamConfig config;
    public final int displayId;
    public final AppStreamHolder holder;
    public final StreamOptions options;
    public final long startTime;
    public final AppStreamLauncher manager;

    public StreamStartTask(AppStreamLauncher manager, StreamConfig config, AppStreamHolder holder, int displayId, long startTime, StreamOptions options) {
        this.manager = manager;
        this.config = config;
        this.holder = holder;
        this.displayId = displayId;
        this.startTime = startTime;
        this.options = options;
    }

    @Override
    public final void run() {
        VideoStream stream;
        StreamConfig config = this.config;
        AppStreamLauncher manager = this.manager;
        // Throws NullPointerException here if manager is null, before any wait.
        manager.getClass();
        // An interrupt during the wait is swallowed and the task carries on.
        try {
            // Mirroring needs only a short delay before the surface is ready
            Thread.sleep(!"mirror".equals(config.type) ? 500L : 100L);
        } catch (Exception ignored) {
        }
        // The holder's stream is read only after the delay. A null stream or surface ends the task
        // with a warning, and no state change is sent.
        stream = holder.stream;
        if (stream == null) {
            MotoDesktopLog.warn("AppStreamManager", "failed to get stream");
            return;
        }
        Surface surface = stream.output.getSurface();
        if (surface == null) {
            MotoDesktopLog.warn("AppStreamManager", "failed to get surface");
            return;
        }
        AppStreamManager appStream = manager.appStream;
        AppStreamHelper helper = AppStreamHelper.getInstance(appStream.context);
        String type = config.type;
        // Any nonzero token counts as a touch screen.
        boolean touchScreen = config.touchScreenToken != 0;
        boolean animationDisabled = config.animationDisabled;
        int displayId = this.displayId;
        // The connected state is reported before the surface is set on the display.
        helper.sendConnectedStateChange(displayId, this.startTime, type, options, touchScreen, animationDisabled);
        appStream.virtualDisplayManager.setSurface(displayId, surface);
    }
}
