package com.motorola.mobiledesktop;

/**
 * Per remote device, the input sender's instance id and the id of the last input message taken
 * from it. R4InputServiceHelper drops messages of the same instance that are not newer.
 */
public final class DeviceSequence {
    public long instanceId;
    public long lastMessageId;
}
