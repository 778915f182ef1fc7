/*
 * Serializes and deserializes PromptListChangedNotification with kotlinx.serialization. Its
 * descriptor has two optional elements, params at index 0 and method at index 1. The shared
 * INSTANCE owns the descriptor built in the static block. Encoding writes params only when they
 * are non-null or the format asks for defaults, and it always writes method. Decoding collects
 * whatever elements appear and passes a bitmask of the ones seen to the notification constructor.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class PromptListChangedSerializer implements GeneratedSerializer {
    public static final PromptListChangedSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        PromptListChangedSerializer promptListChangedSerializer = new PromptListChangedSerializer();
        INSTANCE = promptListChangedSerializer;
        // The serial name and the element count of 2 define the format's type identity and its
        // index range.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.PromptListChangedNotification", promptListChangedSerializer, 2);
        // The true flag marks each element as optional, so input may leave it out.
        generatedDescriptor.addElement("params", true);
        generatedDescriptor.addElement("method", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        PromptListChangedNotification promptListChangedNotification = (PromptListChangedNotification) obj;
        Intrinsics.checkNotNull(promptListChangedNotification, "value");
        CompositeEncoder writer = valueEncoder2.beginStructure(descriptor);
        // When this is true, params are written even if they are null.
        boolean isEnabled = writer.shouldEncodeElementDefault(descriptor, 0);
        NotificationParams params = promptListChangedNotification.params;
        if (isEnabled || params != null) {
            writer.encodeNullableSerializableElement(descriptor, 0, RoundedCornerSerializer.INSTANCE, params);
        }
        writer.encodeSerializableElement(descriptor, 1, MethodSerializer.instance, promptListChangedNotification.method);
        writer.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        Object obj;
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder reader = decoder2.beginStructure(annotatedDeclaration);
        SubscribeMethod valueHolder3 = null;
        GenericNotificationParams params = null;
        boolean z = true;
        // The bitmask records which elements were read: bit 1 for params and bit 2 for method. For
        // example, input holding only method gives i = 2.
        int i = 0;
        // Reads elements in any order until index -1; any index other than 0 or 1 throws
        // UnknownFieldException.
        while (z) {
            int decodeElementIndex = reader.decodeElementIndex(annotatedDeclaration);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex == 1) {
                        // The earlier value is passed back in, so if method appears twice, the
                        // last one decoded is the one kept.
                        valueHolder3 = (SubscribeMethod) reader.decodeSerializableElement(annotatedDeclaration, 1, MethodSerializer.instance, valueHolder3);
                        i |= 2;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                } else {
                    params = reader.decodeNullableSerializableElement(annotatedDeclaration, 0, RoundedCornerSerializer.INSTANCE, params);
                    i |= 1;
                }
            } else {
                z = false;
            }
        }
        reader.endStructure(annotatedDeclaration);
        obj = valueHolder3;
        // method stays null when the input did not contain it.
        return new PromptListChangedNotification(i, params, (SubscribeMethod) obj);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the element indices, and params are wrapped as nullable to match
        // the encoding above.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RoundedCornerSerializer.INSTANCE), MethodSerializer.instance};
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
