/*
 * kotlinx.serialization serializer for SubscribeRequest with two elements in fixed order: index 0
 * "params" and index 1 "method". serialize writes both elements every time. deserialize accepts
 * elements in whatever order the decoder reports them, and records which ones arrived in a bit
 * mask passed to the SubscribeRequest constructor. childSerializers lists the element serializers
 * in the same index order as the descriptor.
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

public final class SubscribeRequestSerializer implements GeneratedSerializer {
    public static final SubscribeRequestSerializer INSTANCE = new SubscribeRequestSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The element count 2 must match the addElement calls. "params" is marked required and
        // "method" optional, which formats consult when a key is absent.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.SubscribeRequest", INSTANCE, 2);
        generatedDescriptor.addElement("params", false);
        generatedDescriptor.addElement("method", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        SubscribeRequest value = (SubscribeRequest) obj;
        // A null value is rejected with an exception before anything is written.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = SubscribeRequestSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        output.encodeSerializableElement(serialDesc, 0, SubscribeRequestParamsSerializer.INSTANCE, value.params);
        // method is written even though it is optional, so the output always carries both
        // elements.
        output.encodeSerializableElement(serialDesc, 1, MethodSerializer.instance, value.method);
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = SubscribeRequestSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        SubscribeRequestParams params = null;
        boolean decoding = true;
        // Bit 1 marks params and bit 2 marks method: input with only params gives mask 1, and
        // input with both gives 3.
        int seenMask0 = 0;
        SubscribeMethod method = null;
        while (decoding) {
            int decodeElementIndex = composite.decodeElementIndex(desc);
            switch (decodeElementIndex) {
                // -1 is the decoder's signal that no elements remain.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    // The value decoded so far is passed in, so the decoder can merge or replace
                    // it when a key repeats.
                    params = composite.decodeSerializableElement(desc, 0, SubscribeRequestParamsSerializer.INSTANCE, params);
                    seenMask0 |= 1;
                    break;
                case 1:
                    method = (SubscribeMethod) composite.decodeSerializableElement(desc, 1, MethodSerializer.instance, method);
                    seenMask0 |= 2;
                    break;
                default:
                    // Any index above 1 means the decoder reported an element this descriptor
                    // doesn't have, and decoding fails.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // endStructure must follow the loop so the decoder finishes the structure before the
        // object is built.
        composite.endStructure(desc);
        return new SubscribeRequest(seenMask0, params, method);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{SubscribeRequestParamsSerializer.INSTANCE, MethodSerializer.instance};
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
