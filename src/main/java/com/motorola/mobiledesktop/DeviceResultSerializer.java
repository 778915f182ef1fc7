package com.motorola.mobiledesktop;

import com.motorola.smartconnect.mcp.tools.DeviceResult;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for DeviceResult. The order of elements in the descriptor fixes the indices 0 to 4
 * that deserialize switches on.
 */
public final class DeviceResultSerializer implements GeneratedSerializer {
    public static final DeviceResultSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // This order must match the descriptor: four strings (deviceId, deviceName, deviceType,
        // networkType), then battery as an int.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, IntSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // Bit n is set when element n was read. For example, reading only deviceId and battery
        // gives 1 | 16 = 17. The mask is passed to the DeviceResult constructor.
        int mask = 0;
        int battery = 0;
        String deviceId = null;
        String deviceName = null;
        String deviceType = null;
        String networkType = null;
        int decoding = 1;
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's "no more elements" signal, which ends the loop.
            if (index != -1) {
                if (index == 0) {
                    deviceId = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                } else if (index == 1) {
                    deviceName = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    mask |= 2;
                } else if (index == 2) {
                    deviceType = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    mask |= 4;
                } else if (index == 3) {
                    networkType = compositeDecoder.decodeStringElement(serialDescriptor, 3);
                    mask |= 8;
                } else {
                    // Any index outside 0 to 4 is rejected rather than skipped.
                    if (index != 4) {
                        throw new UnknownFieldException(index);
                    }
                    battery = compositeDecoder.decodeIntElement(serialDescriptor, 4);
                    mask |= 16;
                }
            } else {
                decoding = 0;
            }
        }
        // endStructure must follow the loop so the decoder closes the structure it opened.
        compositeDecoder.endStructure(serialDescriptor);
        return new DeviceResult(mask, deviceId, deviceName, deviceType, networkType, battery, null);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        DeviceResult deviceResult = (DeviceResult) value;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // The field writing is delegated to DeviceResult's own generated write method.
        DeviceResult.write$Self$app_playstoreURelease(deviceResult, compositeEncoder, serialDescriptor);
        compositeEncoder.endStructure(serialDescriptor);
    }

    static {
        DeviceResultSerializer deviceResultSerializer = new DeviceResultSerializer();
        INSTANCE = deviceResultSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.motorola.smartconnect.mcp.tools.DeviceResult", deviceResultSerializer, 5);
        pluginGeneratedSerialDescriptor.addElement("deviceId", false);
        pluginGeneratedSerialDescriptor.addElement("deviceName", false);
        pluginGeneratedSerialDescriptor.addElement("deviceType", false);
        // networkType and battery are marked optional and may be absent from input. The first
        // three elements are required.
        pluginGeneratedSerialDescriptor.addElement("networkType", true);
        pluginGeneratedSerialDescriptor.addElement("battery", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
