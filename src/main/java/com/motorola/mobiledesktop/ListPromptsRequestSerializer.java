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

public final class ListPromptsRequestSerializer implements GeneratedSerializer {
    public static final ListPromptsRequestSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ListPromptsRequestSerializer listPromptsRequestSerializer = new ListPromptsRequestSerializer();
        INSTANCE = listPromptsRequestSerializer;
        // Element indices follow the order of the k calls: "params" is 0 and "method" is 1. They
        // match the indices used when encoding and decoding.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ListPromptsRequest", listPromptsRequestSerializer, 2);
        serialDescriptor.addElement("params", true);
        serialDescriptor.addElement("method", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ListPromptsRequest request = (ListPromptsRequest) obj;
        Intrinsics.checkNotNullParameter(request, "value");
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeEncoder writer = encoder.beginStructure(annotatedDeclaration);
        // params is optional: written only when set or when defaults are encoded.
        if (writer.shouldEncodeElementDefault(annotatedDeclaration, 0) || request.params != null) {
            writer.encodeNullableSerializableElement(annotatedDeclaration, 0, PaginatedRequestParamsSerializer.INSTANCE, request.params);
        }
        writer.encodeSerializableElement(annotatedDeclaration, 1, MethodSerializer.instance, request.method);
        writer.endStructure(annotatedDeclaration);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(annotatedDeclaration);
        SubscribeMethod subscribeMethod = null;
        boolean reading = true;
        int seenMask = 0;
        PaginatedRequestParams params = null;
        while (reading) {
            // An index of -1 ends the loop; any index other than 0 or 1 throws UnknownFieldException.
            int index = compositeDecoder.decodeElementIndex(annotatedDeclaration);
            if (index != -1) {
                if (index == 0) {
                    params = compositeDecoder.decodeNullableSerializableElement(annotatedDeclaration, 0, PaginatedRequestParamsSerializer.INSTANCE, params);
                    // Each bit records a field that was read: params alone gives mask 1, method
                    // alone gives 2, and both give 3. A field that is never read stays null.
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
        // The structure is closed after the loop and before the result is built.
        compositeDecoder.endStructure(annotatedDeclaration);
        return new ListPromptsRequest(seenMask, params, subscribeMethod);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Serializers are listed in the same order as the element indices.
        return new KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(PaginatedRequestParamsSerializer.INSTANCE), MethodSerializer.instance};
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
