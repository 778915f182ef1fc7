/*
 * Completes a pending coroutine with the nearby displays found in one scan update. onDevicesFound
 * keeps only displays remembered locally. When an address or name was requested, it narrows them
 * to the display the finder matches, falling back to all remembered ones. The shared completed
 * flag lets only the first resume through, and the other callbacks only log or do nothing.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.Collections;
import kotlinx.coroutines.CancellableContinuation;

public final class WifiDisplayCallback implements NearbyDisplayCallback {

    public final AccountService finder;
    public final String address;
    public final String name;
    public final CancellableContinuation continuation;
    public final AtomicBoolean completed;

    public WifiDisplayCallback(String address, String name,
        AccountService finder, CancellableContinuation continuation,
        AtomicBoolean completed) {
        this.address = address;
        this.name = name;
        this.finder = finder;
        this.continuation = continuation;
        this.completed = completed;
    }

    @Override
    public final void onDeviceConnected(MotoWifiDisplay display, int code, String message,
        ArrayList displays) {
    }

    @Override
    public final void onDeviceDisconnected(MotoWifiDisplay display) {
    }

    @Override
    public final void onDevicesFound(ArrayList displays) {
        ArrayList remembered;

        MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "getDisplays onDisplaysUpdated " + (
            displays != null ? Integer.valueOf(displays.size()) : null));
        // A null update yields null rather than an empty list, and that null is what the
        // continuation receives.
        if (displays != null) {
            Iterable iterable = displays;
            ArrayList rememberedDisplays = new ArrayList();
            for (Object obj : iterable) {
                // Only the value 1 counts as remembered; every other value drops the display.
                if (((MotoWifiDisplay) obj).rememberedLocally
                    == 1) {
                    rememberedDisplays.add(obj);
                }
            }
            remembered = rememberedDisplays;
        } else {
            remembered = null;
        }
        String requestedAddress = address;
        // Both strings must be non-null. An empty address and an empty name together mean no
        // request, so the whole remembered list is returned.
        if (requestedAddress.length() > 0 || name.length() > 0) {
            MotoWifiDisplay findDisplayByRequest = this.finder.findDisplayByRequest(
                requestedAddress, name, remembered);
            if (findDisplayByRequest == null) {
                MotoDesktopLog.warnNoDetail("TVConnect(mcp)",
                    "getDisplays no find the request device, returning all remembered");

                // Cancellation is checked before the flag, so a cancelled continuation leaves
                // completed unset. getAndSet makes the resume happen at most once, even if several
                // updates or holders of the flag race.
                if ((!this.continuation.isCancelled()) && !this.completed.getAndSet(true)) {
                    this.continuation.resumeWith(remembered);
                }
            }
            else {
                MotoDesktopLog.warnNoDetail("TVConnect(mcp)",
                    "getDisplays find " + findDisplayByRequest.mDeviceName);
                // A match is delivered as a one-element list, so the caller gets one display
                // rather than the full remembered list.
                List singletonList = Collections.singletonList(findDisplayByRequest);

                if ((!this.continuation.isCancelled()) && !this.completed.getAndSet(true)) {
                    this.continuation.resumeWith(singletonList);
                }
            }
        } else if ((!this.continuation.isCancelled()) && !this.completed.getAndSet(true)) {
            this.continuation.resumeWith(remembered);
        }
    }

    @Override
    public final void onScanStarted() {
        MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "getDisplays onDisplayDisconnect");
    }

    @Override
    public final void onScanStopped() {
        MotoDesktopLog.warnNoDetail("TVConnect(mcp)",
            "getDisplays onDisplayConnectFailed");
    }
}
