/*
 * kotlinx.serialization serializer for ReadResourceRequest with two elements: params at index 0
 * and method at index 1. serialize always writes both through their element serializers.
 * deserialize takes elements in whatever order the decoder yields them, records each one seen as a
 * bit in a mask, and passes that mask with the decoded values to the ReadResourceRequest
 * constructor. One shared INSTANCE carries the descriptor built in the static initializer.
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

public final class ReadResourceRequestSerializer implements GeneratedSerializer {
    public static final ReadResourceRequestSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ReadResourceRequestSerializer readResourceRequestSerializer = new ReadResourceRequestSerializer();
        INSTANCE = readResourceRequestSerializer;
        // The serial name and element count of 2 fix the shape; the indices used below must follow
        // the order of the addElement calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ReadResourceRequest", readResourceRequestSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("params", false);
        // The second argument marks optionality: params is required and method optional, so method
        // may be absent from input with its bit left clear.
        pluginGeneratedSerialDescriptor.addElement("method", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ReadResourceRequest readResourceRequest = (ReadResourceRequest) value;
        Intrinsics.checkNotNullParameter(readResourceRequest, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeSerializableElement(serialDescriptor, 0, ReadResourceRequestParamsSerializer.INSTANCE, readResourceRequest.params);
        beginStructure.encodeSerializableElement(serialDescriptor, 1, MethodSerializer.instance, readResourceRequest.method);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        boolean decoding = true;
        ReadResourceRequestParams readResourceRequestParams = null;
        int seenMask = 0;
        SubscribeMethod subscribeMethod = null;
        while (decoding) {
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0 or 1
            // throws UnknownFieldException.
            int elementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (elementIndex == -1) {
                decoding = false;
            } else if (elementIndex == 0) {
                // The previous value is passed back in, so a repeated element is decoded with the
                // earlier one as its old value; the bit is set either way.
                readResourceRequestParams = beginStructure.decodeSerializableElement(serialDescriptor, 0, ReadResourceRequestParamsSerializer.INSTANCE, readResourceRequestParams);
                // Mask example: only params present gives 1, only method gives 2, both give 3.
                seenMask |= 1;
            } else {
                if (elementIndex != 1) {
                    throw new UnknownFieldException(elementIndex);
                }
                subscribeMethod = (SubscribeMethod) beginStructure.decodeSerializableElement(serialDescriptor, 1, MethodSerializer.instance, subscribeMethod);
                seenMask |= 2;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new ReadResourceRequest(seenMask, readResourceRequestParams, subscribeMethod);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order matches the element indices, 0 then 1.
        return new KSerializer[]{ReadResourceRequestParamsSerializer.INSTANCE, MethodSerializer.instance};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // With no type parameters, the library default returns an empty array.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
