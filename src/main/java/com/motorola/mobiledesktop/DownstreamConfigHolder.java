/*
 * Pairs an IotTempDeviceDao config with a BufferEntry in public fields.
 */
package com.motorola.mobiledesktop;

public final class DownstreamConfigHolder implements BufferBase {
    public IotTempDeviceDao config;

    public BufferEntry entry;
}
