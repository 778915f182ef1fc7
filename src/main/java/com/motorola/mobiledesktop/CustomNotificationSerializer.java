/*
 * Serializes CustomNotification with kotlinx.serialization, using a descriptor with a required
 * "method" element at index 0 and an optional, nullable "params" element at index 1. serialize
 * always writes method, and writes params only when it is non-null or the format asks for
 * defaults. deserialize reads elements in whatever order the decoder yields them and records each
 * one it sees in a bit mask. The shared INSTANCE and its descriptor are built once in the static
 * initializer, and childSerializers must list the element serializers in the same index order as
 * the descriptor.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class CustomNotificationSerializer implements GeneratedSerializer {
    public static final CustomNotificationSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CustomNotificationSerializer customNotificationSerializer = new CustomNotificationSerializer();
        INSTANCE = customNotificationSerializer;
        // The element count of 2 must match the two addElement calls and the element indices used
        // in serialize and deserialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CustomNotification", customNotificationSerializer, 2);
        // The second argument is isOptional: method must be present in the input, while params may
        // be omitted.
        pluginGeneratedSerialDescriptor.addElement("method", false);
        pluginGeneratedSerialDescriptor.addElement("params", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        CustomNotification customNotification = (CustomNotification) value;
        Intrinsics.checkNotNullParameter(customNotification, "value");
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(annotatedDeclaration);
        compositeEncoderBeginStructure.encodeSerializableElement(annotatedDeclaration, 0, MethodSerializer.instance, customNotification.method);
        // With a null params and a format that skips defaults, the element is left out entirely;
        // for example, JSON without encodeDefaults yields only the method key.
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(annotatedDeclaration, 1) || customNotification.params != null) {
            compositeEncoderBeginStructure.encodeNullableSerializableElement(annotatedDeclaration, 1, RoundedCornerSerializer.INSTANCE, customNotification.params);
        }
        compositeEncoderBeginStructure.endStructure(annotatedDeclaration);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(annotatedDeclaration);
        int seenMask = 0;
        boolean running = true;
        SubscribeMethod valueHolder3 = null;
        NotificationParams notificationParams = null;
        while (running) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(annotatedDeclaration);
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (iDecodeElementIndex != -1) {
                if (iDecodeElementIndex == 0) {
                    valueHolder3 = (SubscribeMethod) compositeDecoderBeginStructure.decodeSerializableElement(annotatedDeclaration, 0, MethodSerializer.instance, valueHolder3);
                    // Bit 0 marks method as seen and bit 1 marks params; input with both gives a
                    // mask of 3, and input with only method gives 1.
                    seenMask |= 1;
                } else {
                    if (iDecodeElementIndex != 1) {
                        // Any index other than 0 or 1 aborts decoding.
                        throw new UnknownFieldException(iDecodeElementIndex);
                    }
                    notificationParams = compositeDecoderBeginStructure.decodeNullableSerializableElement(annotatedDeclaration, 1, RoundedCornerSerializer.INSTANCE, notificationParams);
                    seenMask |= 2;
                }
            } else {
                running = false;
            }
        }
        compositeDecoderBeginStructure.endStructure(annotatedDeclaration);
        // The constructor takes the mask first, then params, then method, which is the reverse of
        // the element order.
        return new CustomNotification(seenMask, notificationParams, valueHolder3);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{MethodSerializer.instance, BuiltinSerializersKt.getNullable(RoundedCornerSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
