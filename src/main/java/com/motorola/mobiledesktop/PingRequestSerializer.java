/*
 * kotlinx.serialization serializer for PingRequest, with two optional elements: params at index 0
 * and method at index 1. A single shared INSTANCE is created in the static block together with the
 * descriptor it returns. serialize writes params only when it is non-null or the format asks for
 * defaults, and always writes method. deserialize accepts the elements in whatever order the
 * decoder yields them and records which ones appeared in a bitmask. It passes that mask, along
 * with the decoded values, to the PingRequest constructor. childSerializers lists the element
 * serializers in index order.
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

public final class PingRequestSerializer implements GeneratedSerializer {
    private static final SerialDescriptor descriptor;
    public static final PingRequestSerializer INSTANCE;
    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PingRequestSerializer instance = new PingRequestSerializer();
        INSTANCE = instance;
        // The element count of 2 must match the two addElement calls. Both are marked optional, so
        // input may omit either one.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.PingRequest", instance, 2);
        serialDescriptor.addElement("params", true);
        serialDescriptor.addElement("method", true);
        descriptor = serialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj2) {
        Intrinsics.checkNotNullParameter((PingRequest) obj2, "value");
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder call = encoder.beginStructure(serialDesc);
        // A null params is left out unless the format encodes defaults.
        if (call.shouldEncodeElementDefault(serialDesc, 0) || ((PingRequest) obj2).params != null) {
            call.encodeNullableSerializableElement(serialDesc, 0, RequestParamsSerializer.instance, ((PingRequest) obj2).params);
        }
        // method is written even when it holds its default value.
        call.encodeSerializableElement(serialDesc, 1, MethodSerializer.instance, ((PingRequest) obj2).method);
        call.endStructure(serialDesc);
    }

    @Override
    public Object deserialize(Decoder decoder2) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder call = decoder2.beginStructure(serialDesc);
        boolean continueDecode = true;
        // Bit 0 marks params as seen and bit 1 marks method. For example, input containing only
        // method yields a mask of 2.
        int presentMask = 0;
        PingParams params = null;
        SubscribeMethod method = null;
        while (continueDecode) {
            int index = call.decodeElementIndex(serialDesc);
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (index == -1) {
                continueDecode = false;
            } else if (index == 0) {
                // The value already held is passed as the previous value, so a repeated element is
                // handled by the decoder rather than silently dropped here.
                params = call.decodeNullableSerializableElement(serialDesc, 0, RequestParamsSerializer.instance, params);
                presentMask |= 1;
            } else if (index != 1) {
                throw new UnknownFieldException(index);
            } else {
                method = (SubscribeMethod) call.decodeSerializableElement(serialDesc, 1, MethodSerializer.instance, method);
                presentMask |= 2;
            }
        }
        call.endStructure(serialDesc);
        return new PingRequest(presentMask, params, method);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order matches the element indices: the nullable params serializer comes first, then
        // the method serializer.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RequestParamsSerializer.instance), MethodSerializer.instance};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
