package com.motorola.mobiledesktop;

/**
 * One plugin message held back in CachedBleDeviceManager's per-service queue until the target
 * plugin connects: count is the sending service id, name the real device id, value the message
 * data and timestamp when it was queued (ms).
 */
public final class DataRecord {
    public int count;
    public String name;
    public String value;
    public long timestamp;
}
