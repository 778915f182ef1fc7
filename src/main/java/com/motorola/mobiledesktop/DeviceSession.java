/*
 * Records a slot index and takes its session state from the session provider of the static
 * DataSourceFactory observer.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceSession {
    public final int slotIndex;
    public final WallpaperHelper sessionState;

    public DeviceSession(Context context, int i) {
        this.slotIndex = i;
        CachedBleDeviceManager cachedBleDeviceManager = DataSourceFactory.observer;
        // This throws if that observer is still null, so it must be set before any session is
        // created.
        Intrinsics.checkNotNull(cachedBleDeviceManager);
        this.sessionState = cachedBleDeviceManager.getSessionProvider();
    }
}
