package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import kotlin.jvm.internal.Intrinsics;

/**
 * Glide fetcher of a built-in wallpaper Drawable at a fixed size for one slot. cleanup and cancel
 * do nothing, so all work happens in loadData.
 */
public final class WallpaperDrawableRequest implements DataFetcher {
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
    public final Class getDataClass() {
        return Drawable.class;
    }

    @Override
    public final DataSource getDataSource() {
        // Always LOCAL (R8's unboxed enum value 1 is the first constant), whether or not loadData
        // has run.
        return DataSource.LOCAL;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        DeviceSession deviceSession = this.wallpaperModel;
        // The drawable is built again on every loadData call and passed straight to onDataReady.
        callback.onDataReady(deviceSession.sessionState.wallpaperManager.getBuiltInDrawable(this.width, this.height, true, 0.5f, 0.5f, deviceSession.slotIndex));
    }
}
