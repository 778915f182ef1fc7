package com.motorola.mobiledesktop;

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

/**
 * Serializer for ResourceUpdatedNotification with two elements: params at index 0 (required) and method at 1, which
 * has the NotificationsResourcesUpdated default and is always written.
 */
public final class ResourceUpdatedNotificationSerializer implements GeneratedSerializer {
    public static final ResourceUpdatedNotificationSerializer INSTANCE = new ResourceUpdatedNotificationSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ResourceUpdatedNotification", INSTANCE, 2);
        serialDescriptorBuilder.addElement("params", false);
        serialDescriptorBuilder.addElement("method", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ResourceUpdatedNotification value = (ResourceUpdatedNotification) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeSerializableElement(serialDescriptor, 0, ResourceUpdatedNotificationParamsSerializer.INSTANCE, value.params);
        beginStructure.encodeSerializableElement(serialDescriptor, 1, MethodSerializer.instance, value.method);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Bit i of the mask says that element i was read; the constructor checks the required ones.
        int i = 0;
        ResourceUpdatedNotificationParams params = null;
        SubscribeMethod method = null;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                params = beginStructure.decodeSerializableElement(serialDescriptor, 0, ResourceUpdatedNotificationParamsSerializer.INSTANCE, params);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                method = (SubscribeMethod) beginStructure.decodeSerializableElement(serialDescriptor, 1, MethodSerializer.instance, method);
                i |= 2;
            } else {
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new ResourceUpdatedNotification(i, params, method);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{ResourceUpdatedNotificationParamsSerializer.INSTANCE, MethodSerializer.instance};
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
