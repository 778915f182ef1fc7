package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Produces a built-in wallpaper Drawable at a fixed size for one slot. start and cancel do
 * nothing, so all work happens in execute.
 */
public final class WallpaperDrawableRequest implements CancellableTask {
    public final int height;
    public final DeviceSession wallpaperModel;
    public final int width;

    public WallpaperDrawableRequest(DeviceSession wallpaperModel2, int i, int i2) {
        Intrinsics.checkNotNullParameter(wallpaperModel2, "mWallpaperModel");
        this.wallpaperModel = wallpaperModel2;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final Class getTaskClass() {
        return Drawable.class;
    }

    @Override
    public final int getTaskState() {
        // Always reports state 1, whether or not execute has run.
        return 1;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void execute(r67 priority, ChannelApi channelApi) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        DeviceSession deviceSession = this.wallpaperModel;
        // The drawable is built again on every execute call and passed straight to onLoaded.
        channelApi.onLoaded(deviceSession.sessionState.wallpaperManager.getBuiltInDrawable(this.width, this.height, true, 0.5f, 0.5f, deviceSession.slotIndex));
    }
}
