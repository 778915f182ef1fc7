/*
 * kotlinx.serialization serializer for ListRootsRequest, with a shared INSTANCE and a descriptor
 * built once in the static initializer. The descriptor names two optional elements, params at
 * index 0 and method at index 1, and childSerializers, deserialize and serialize all rely on that
 * index order. Decoding records which elements were seen in a bitmask that is passed to the
 * ListRootsRequest constructor. Encoding may leave out params but always writes method.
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

public final class ListRootsRequestSerializer implements GeneratedSerializer {
    public static final ListRootsRequestSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ListRootsRequestSerializer serializer = new ListRootsRequestSerializer();
        INSTANCE = serializer;
        // The serial name is the SDK's fully qualified type name. The true flags mark both
        // elements as optional, so input may leave out either one.
        PluginGeneratedSerialDescriptor descriptor2 = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ListRootsRequest", serializer, 2);
        descriptor2.addElement("params", true);
        descriptor2.addElement("method", true);
        descriptor = descriptor2;
    }

    @Override
    public KSerializer[] childSerializers() {
        // Array positions must match the descriptor indices. params is wrapped as nullable because
        // its field may hold null.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RequestParamsSerializer.instance), MethodSerializer.instance};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(annotatedDeclaration);
        RequestParams requestParams = null;
        SubscribeMethod subscribeMethod = null;
        int i = 0;
        boolean z = true;
        // Elements may arrive in any order until decodeElementIndex returns -1. Any index other
        // than 0 or 1 throws UnknownFieldException.
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(annotatedDeclaration);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    requestParams = beginStructure.decodeNullableSerializableElement(annotatedDeclaration, 0, RequestParamsSerializer.instance, requestParams);
                    // Bit 1 marks params as seen and bit 2 marks method, so input holding only
                    // method gives i = 2, and input holding both gives 3.
                    i |= 1;
                } else if (decodeElementIndex != 1) {
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    subscribeMethod = (SubscribeMethod) beginStructure.decodeSerializableElement(annotatedDeclaration, 1, MethodSerializer.instance, subscribeMethod);
                    i |= 2;
                }
            } else {
                z = false;
            }
        }
        beginStructure.endStructure(annotatedDeclaration);
        return new ListRootsRequest(i, requestParams, subscribeMethod);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        ListRootsRequest self = (ListRootsRequest) obj;
        // Rejects a null value before anything is written.
        Intrinsics.checkNotNullParameter(self, "value");
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeEncoder output = encoder.beginStructure(annotatedDeclaration);
        // params is written only when it is non-null or when the format asks for default values to
        // be encoded.
        if (output.shouldEncodeElementDefault(annotatedDeclaration, 0) || self.params != null) {
            output.encodeNullableSerializableElement(annotatedDeclaration, 0, RequestParamsSerializer.instance, self.params);
        }
        output.encodeSerializableElement(annotatedDeclaration, 1, MethodSerializer.instance, self.method);
        output.endStructure(annotatedDeclaration);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
