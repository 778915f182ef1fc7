package com.motorola.mobiledesktop;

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
 * Serializes LoggingMessageNotification with params at index 0 and method at index 1.
 */
public final class LoggingMessageNotificationSerializer implements GeneratedSerializer {
    public static final LoggingMessageNotificationSerializer INSTANCE = new LoggingMessageNotificationSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The element count, 2, must match the addElement calls. Their order fixes the indices
        // used in serialize, deserialize and childSerializers.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.LoggingMessageNotification", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("params", false);
        // true marks method as optional, so input without it still decodes.
        pluginGeneratedSerialDescriptor.addElement("method", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LoggingMessageNotification value = (LoggingMessageNotification) obj;
        KotlinUnit.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder writer = encoder.beginStructure(serialDescriptor);
        writer.encodeSerializableElement(serialDescriptor, 0, LoggingMessageParamsSerializer.INSTANCE, value.params);
        // method is always written, even when it holds its default.
        writer.encodeSerializableElement(serialDescriptor, 1, MethodSerializer.instance, value.method);
        writer.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        LoggingMessageParams loggingMessageParams = null;
        // Bit 1 marks params as seen and bit 2 marks method. Input with only params gives a mask
        // of 1, and the constructor receives that mask.
        int seenMask = 0;
        boolean decoding = true;
        SubscribeMethod subscribeMethod = null;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                // -1 ends the loop. Elements can arrive in any order.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    // A repeated key is decoded again, and the later value is kept.
                    loggingMessageParams = (LoggingMessageParams) compositeDecoder.decodeSerializableElement(serialDescriptor, 0, LoggingMessageParamsSerializer.INSTANCE, loggingMessageParams);
                    seenMask |= 1;
                    break;
                case 1:
                    subscribeMethod = (SubscribeMethod) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, MethodSerializer.instance, subscribeMethod);
                    seenMask |= 2;
                    break;
                default:
                    // Any index other than 0, 1 or -1 aborts the whole decode.
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new LoggingMessageNotification(seenMask, loggingMessageParams, subscribeMethod);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Must list the serializers in descriptor index order.
        return new KSerializer[]{LoggingMessageParamsSerializer.INSTANCE, MethodSerializer.instance};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
