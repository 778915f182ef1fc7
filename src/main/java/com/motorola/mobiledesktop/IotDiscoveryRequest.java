package com.motorola.mobiledesktop;

/**
 * One IotBleManager.discoverUuid request: the device address whose GATT services are wanted and
 * the callback that gets them.
 */
public final class IotDiscoveryRequest {
    public final String uuid;
    public final BleScanCallback callback;

    public IotDiscoveryRequest(String uuid, BleScanCallback callback) {
        this.uuid = uuid;
        this.callback = callback;
    }
}
