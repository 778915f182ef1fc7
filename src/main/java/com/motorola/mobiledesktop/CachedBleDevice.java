package com.motorola.mobiledesktop;

import com.motorola.bleservice.device.discovery.ReadyForDevice;

/**
 * One BLE sighting kept by CachedBleDeviceManager: the advertised device and what identifies it (id bytes, Bluetooth
 * address, type, version, name). timestamp is when the device was first seen in the current run of sightings;
 * lastSeenTime is the latest sighting, from which entries expire.
 */
public final class CachedBleDevice {
    public ReadyForDevice device;
    public byte[] deviceIdBytes;
    public String address;
    public String deviceName;
    public int deviceType;
    public int version;
    public long timestamp;
    public long lastSeenTime;
}
