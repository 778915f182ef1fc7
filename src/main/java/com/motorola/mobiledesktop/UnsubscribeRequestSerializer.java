/*
 * kotlinx.serialization serializer for UnsubscribeRequest, shared through INSTANCE, with two
 * elements: params at index 0, required, and method at index 1, optional. serialize writes both
 * elements in index order; deserialize accepts them in any order, records which ones arrived in a
 * bitmask and hands that mask with the values to the UnsubscribeRequest constructor. The
 * descriptor and childSerializers must list the elements in the same order.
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

public final class UnsubscribeRequestSerializer implements GeneratedSerializer {
    public static final UnsubscribeRequestSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        UnsubscribeRequestSerializer unsubscribeRequestSerializer = new UnsubscribeRequestSerializer();
        INSTANCE = unsubscribeRequestSerializer;
        // The element count 2 must match the addElement calls below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.UnsubscribeRequest", unsubscribeRequestSerializer, 2);
        serialDescriptor.addElement("params", false);
        // true marks method as optional in the descriptor.
        serialDescriptor.addElement("method", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        UnsubscribeRequest request = (UnsubscribeRequest) obj;
        // A null value throws before anything is written.
        Intrinsics.checkNotNullParameter(request, "value");
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeEncoder writer = encoder.beginStructure(annotatedDeclaration);
        writer.encodeSerializableElement(annotatedDeclaration, 0, UnsubscribeRequestParamsSerializer.INSTANCE, request.params);
        // method is written every time, without asking the encoder whether defaults may be
        // skipped.
        writer.encodeSerializableElement(annotatedDeclaration, 1, MethodSerializer.instance, request.method);
        writer.endStructure(annotatedDeclaration);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(annotatedDeclaration);
        // Each value starts as null and is passed back as the previous value if its element
        // appears again.
        SubscribeMethod subscribeMethod = null;
        boolean reading = true;
        // Bit 1 means params was read, bit 2 method; input holding only params leaves the mask at
        // 1.
        int seenMask = 0;
        UnsubscribeRequestParams params = null;
        while (reading) {
            // An index of -1 ends the loop; any index other than 0 or 1 throws UnknownFieldException.
            int index = compositeDecoder.decodeElementIndex(annotatedDeclaration);
            if (index != -1) {
                if (index == 0) {
                    params = compositeDecoder.decodeSerializableElement(annotatedDeclaration, 0, UnsubscribeRequestParamsSerializer.INSTANCE, params);
                    seenMask |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    subscribeMethod = (SubscribeMethod) compositeDecoder.decodeSerializableElement(annotatedDeclaration, 1, MethodSerializer.instance, subscribeMethod);
                    seenMask |= 2;
                }
            } else {
                reading = false;
            }
        }
        compositeDecoder.endStructure(annotatedDeclaration);
        // The mask lets the constructor tell a missing field from a decoded one.
        return new UnsubscribeRequest(seenMask, params, subscribeMethod);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Same order as the element indices.
        return new KSerializer[]{UnsubscribeRequestParamsSerializer.INSTANCE, MethodSerializer.instance};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // The request has no type parameters, so the interface default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
