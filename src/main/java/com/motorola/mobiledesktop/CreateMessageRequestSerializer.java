/*
 * Encodes and decodes a CreateMessageRequest as a two-element structure, with params at index 0
 * and method at index 1, through one shared instance and descriptor. Encoding always writes both
 * elements in that order. Decoding takes elements in whatever order the decoder reports them and
 * records which ones appeared in a bit mask. It then passes the mask and the values to the
 * CreateMessageRequest constructor.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class CreateMessageRequestSerializer implements GeneratedSerializer {
    public static final CreateMessageRequestSerializer INSTANCE = new CreateMessageRequestSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The descriptor is built once in the static block; the 2 is its element count.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CreateMessageRequest", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("params", false);
        // Method is flagged optional and params is not, so a decoder may leave method out.
        pluginGeneratedSerialDescriptor.addElement("method", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        CreateMessageRequest value = (CreateMessageRequest) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = valueEncoder2.beginStructure(descriptor2);
        beginStructure.encodeSerializableElement(descriptor2, 0, RequestParamsSerializer.INSTANCE, value.params);
        beginStructure.encodeSerializableElement(descriptor2, 1, MethodSerializer.instance, value.method);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{RequestParamsSerializer.INSTANCE, MethodSerializer.instance};
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder2.beginStructure(descriptor2);
        // Seen-element mask, with bit 1 for params and bit 2 for method: input with only params
        // gives 1, and input with both gives 3.
        int i = 0;
        SubscribeMethod subscribeMethod = null;
        RequestParams requestParams = null;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            // -1 means the decoder has no more elements, which ends the loop.
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                // The earlier value is passed back in, so a repeated element is decoded against
                // what was read before.
                requestParams = beginStructure.decodeSerializableElement(descriptor2, 0, RequestParamsSerializer.INSTANCE, requestParams);
                i |= 1;
            } else {
                if (decodeElementIndex != 1) {
                    // Any index other than 0, 1 or -1 aborts decoding.
                    throw new UnknownFieldException(decodeElementIndex);
                }
                subscribeMethod = (SubscribeMethod) beginStructure.decodeSerializableElement(descriptor2, 1, MethodSerializer.instance, subscribeMethod);
                i |= 2;
            }
        }
        beginStructure.endStructure(descriptor2);
        // An element that never appeared stays null here and its bit stays clear in the mask.
        return new CreateMessageRequest(i, requestParams, subscribeMethod);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
