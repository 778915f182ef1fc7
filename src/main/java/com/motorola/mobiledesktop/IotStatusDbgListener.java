package com.motorola.mobiledesktop;

import com.motorola.smartconnect.iotstatus.IotStatusDbgFragment;

/**
 * An entry of IotStatusManager2's listener list (cachedDevices, read through getDevicesSnapshot):
 * the IoT status debug page that is told how the status client's initialization and sign-in
 * ended (IotStatusDbgFragment.handleInitResult).
 */
public final class IotStatusDbgListener implements FeatureMarker {
    public final IotStatusDbgFragment fragment;

    public IotStatusDbgListener(IotStatusDbgFragment fragment) {
        this.fragment = fragment;
    }
}
