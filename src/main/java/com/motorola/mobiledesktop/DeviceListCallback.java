/*
 * Collects the result of a nearby display scan into a shared holder, keeping only the displays
 * that pass the filter chosen at construction. Scan start and stop, connect and disconnect events
 * are ignored apart from null checks on their arguments.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceListCallback implements NearbyDisplayCallback {
    public final ObjectBox displayHolder;
    /**
     * When true, only displays that are remembered, available and connectable are kept; when
     * false, only those whose rememberedLocally field equals 1.
     */
    public final boolean rememberedOnly;

    public DeviceListCallback(ObjectBox displayHolder, boolean rememberedOnly) {
        this.displayHolder = displayHolder;
        this.rememberedOnly = rememberedOnly;
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onScanStarted() {
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onScanStopped() {
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onDevicesFound(ArrayList displays) {
        Intrinsics.checkNotNullParameter(displays, "displays");
        MotoDesktopLog.debug("MotoAiManager", "getDevices displays size:" + displays.size());
        boolean rememberedOnly = this.rememberedOnly;
        ArrayList arrayList = new ArrayList();
        for (Object obj : displays) {
            MotoWifiDisplay motoWifiDisplay = (MotoWifiDisplay) obj;
            // Example: with rememberedOnly false, a display with rememberedLocally 1 is kept even
            // if it is unavailable, while one with 0 is dropped whatever its other flags are.
            if (rememberedOnly ? motoWifiDisplay.mIsRemembered && motoWifiDisplay.mIsAvailable && motoWifiDisplay.mCanConnect : motoWifiDisplay.rememberedLocally == 1) {
                arrayList.add(obj);
            }
        }
        // Each call replaces the holder's value with a new list, so only the latest scan remains;
        // an empty input leaves an empty list there, not null.
        this.displayHolder.value = arrayList;
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onDeviceConnected(MotoWifiDisplay display, int reason, String resolution, ArrayList displays) {
        Intrinsics.checkNotNullParameter(display, "display");
        Intrinsics.checkNotNullParameter(resolution, "resolution");
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onDeviceDisconnected(MotoWifiDisplay display) {
        Intrinsics.checkNotNullParameter(display, "display");
    }
}
