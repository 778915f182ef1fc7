/*
 * Encodes and decodes CompleteRequest values with kotlinx.serialization as a structure of two
 * elements: params at index 0 and method at index 1. The static initializer builds the shared
 * INSTANCE and a descriptor that carries the SDK's CompleteRequest serial name, with params
 * required and method optional. serialize writes both elements in index order. deserialize loops
 * over element indices until it sees -1, records which elements arrived in a bit mask, and passes
 * that mask and the decoded values to the CompleteRequest constructor.
 */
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

public final class CompleteRequestSerializer implements GeneratedSerializer {
    public static final CompleteRequestSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CompleteRequestSerializer serializer = new CompleteRequestSerializer();
        INSTANCE = serializer;
        // The final argument 2 is the element count, and it must match the number of addElement
        // calls and the indices 0 and 1 used below.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CompleteRequest", serializer, 2);
        generatedDescriptor.addElement("params", false);
        // The true flag marks method as optional, so input without it still decodes, and the
        // constructor then gets a mask without bit 2.
        generatedDescriptor.addElement("method", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CompleteRequest value = (CompleteRequest) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        structure.encodeSerializableElement(serialDescriptor, 0, CompleteRequestParamsSerializer.INSTANCE, value.params);
        // Method is written every time, even though the descriptor lets it be missing on input.
        structure.encodeSerializableElement(serialDescriptor, 1, MethodSerializer.instance, value.method);
        structure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder structure = decoder.beginStructure(serialDescriptor);
        SubscribeMethod method = null;
        CompleteRequestParams params = null;
        boolean decoding = true;
        // Bit mask of the fields read: 1 for params, 2 for method. Only params gives 1, both give
        // 3; the CompleteRequest constructor receives it.
        int i = 0;
        while (decoding) {
            int n = structure.decodeElementIndex(serialDescriptor);
            if (n != -1) {
                if (n == 0) {
                    // The earlier params value is passed back in, so a repeated params element is
                    // handed to the decoder rather than rejected here.
                    params = structure.decodeSerializableElement(serialDescriptor, 0, CompleteRequestParamsSerializer.INSTANCE, params);
                    i |= 1;
                } else if (n != 1) {
                    // Any index other than 0, 1 or the end marker -1 throws UnknownFieldException.
                    throw new UnknownFieldException(n);
                } else {
                    method = (SubscribeMethod) structure.decodeSerializableElement(serialDescriptor, 1, MethodSerializer.instance, method);
                    i |= 2;
                }
            } else {
                decoding = false;
            }
        }
        structure.endStructure(serialDescriptor);
        return new CompleteRequest(i, params, method);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order must match the element indices: params serializer first, method serializer second.
        return new KSerializer[]{CompleteRequestParamsSerializer.INSTANCE, MethodSerializer.instance};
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
