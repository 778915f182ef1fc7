package com.motorola.smartconnect.mcp.tools;

import com.motorola.mobiledesktop.DeviceResultSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

/**
 * One device in an MCP tool's result (the device list a tool returns to the model): id, name and
 * type always, network type and battery level when known. Serialized by DeviceResultSerializer
 * with element indices 0 to 4 in that order; networkType and battery are optional and left out
 * when they hold their defaults ("" and -1, unknown).
 */
public final class DeviceResult {
    public static final Companion Companion = new Companion();

    public final String deviceId;
    public final String deviceName;
    public final String deviceType;
    public final String networkType;
    public final int battery;

    public DeviceResult(String deviceId, String deviceName, String deviceType, String networkType, int battery) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.networkType = networkType;
        this.battery = battery;
    }

    /**
     * Default-arguments form: bit 8 of mask takes the default network type, bit 16 the default
     * battery level.
     */
    public DeviceResult(String deviceId, String deviceName, String deviceType, String networkType, int battery, int mask, Object marker) {
        this(deviceId, deviceName, deviceType, (mask & 8) != 0 ? "" : networkType, (mask & 16) != 0 ? -1 : battery);
    }

    /**
     * Deserialization form: mask has bit n set for each element n that was read; the first three
     * are required.
     */
    public DeviceResult(int mask, String deviceId, String deviceName, String deviceType, String networkType, int battery, Object marker) {
        if ((mask & 7) != 7) {
            throw new MissingFieldException("deviceId, deviceName and deviceType are required", "com.motorola.smartconnect.mcp.tools.DeviceResult");
        }
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.networkType = (mask & 8) == 0 ? "" : networkType;
        this.battery = (mask & 16) == 0 ? -1 : battery;
    }

    /**
     * Writes the elements in descriptor order; the optional ones only when they differ from their
     * defaults or the format asks for defaults.
     */
    public static void write$Self$app_playstoreURelease(DeviceResult self, CompositeEncoder output, SerialDescriptor desc) {
        output.encodeStringElement(desc, 0, self.deviceId);
        output.encodeStringElement(desc, 1, self.deviceName);
        output.encodeStringElement(desc, 2, self.deviceType);
        if (output.shouldEncodeElementDefault(desc, 3) || !"".equals(self.networkType)) {
            output.encodeStringElement(desc, 3, self.networkType);
        }
        if (output.shouldEncodeElementDefault(desc, 4) || self.battery != -1) {
            output.encodeIntElement(desc, 4, self.battery);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceResult)) {
            return false;
        }
        DeviceResult that = (DeviceResult) other;
        return java.util.Objects.equals(deviceId, that.deviceId) && java.util.Objects.equals(deviceName, that.deviceName)
                && java.util.Objects.equals(deviceType, that.deviceType) && java.util.Objects.equals(networkType, that.networkType)
                && battery == that.battery;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(deviceId, deviceName, deviceType, networkType, battery);
    }

    @Override
    public String toString() {
        return "DeviceResult(deviceId=" + deviceId + ", deviceName=" + deviceName + ", deviceType=" + deviceType
                + ", networkType=" + networkType + ", battery=" + battery + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public KSerializer<DeviceResult> serializer() {
            return (KSerializer<DeviceResult>) (KSerializer) DeviceResultSerializer.INSTANCE;
        }
    }
}
