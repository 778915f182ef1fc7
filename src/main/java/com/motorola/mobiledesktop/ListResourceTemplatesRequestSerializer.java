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

/**
 * Serializer for ListResourceTemplatesRequest. (Written after ListResourcesRequestSerializer, its sibling of the same shape.) Its element indices 0 (params) and 1 (method) must match
 * the order of addElement below.
 */
public final class ListResourceTemplatesRequestSerializer implements GeneratedSerializer {

    public static final ListResourceTemplatesRequestSerializer INSTANCE = new ListResourceTemplatesRequestSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ListResourceTemplatesRequest", INSTANCE, 2);
        serialDescriptor.addElement("params", true);
        serialDescriptor.addElement("method", true);
        descriptor = serialDescriptor;
    }


    @Override
    public final Object deserialize(Decoder decoder) {
        Object obj = null;
        SerialDescriptor objDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(objDescriptor);
        // This is a bitmask of elements seen: 1 for params, 2 for method. For example, input
        // holding only method gives 2. It is passed to the constructor with the values.
        int i = 0;

        boolean z = true;
        Object obj2 = null;
        while (z) {
            // -1 marks the end of the structure, and any index other than 0 or 1 throws
            // UnknownFieldException.
            int elementIndex = compositeDecoder.decodeElementIndex(objDescriptor);
            switch (elementIndex) {
            case 0:
                obj = compositeDecoder.decodeNullableSerializableElement(objDescriptor, 0, PaginatedRequestParamsSerializer.INSTANCE, obj);
                i |= 1;

                break;
            case -1:
                z = false;
                break;
            case 1:
                obj2 = compositeDecoder.decodeSerializableElement(objDescriptor, 1, MethodSerializer.instance, obj2);
                i |= 2;
                break;
            default:
                throw new UnknownFieldException(elementIndex);
            }
        }

        compositeDecoder.endStructure(objDescriptor);
        ListResourceTemplatesRequest listResourceTemplatesRequest = new ListResourceTemplatesRequest(i, (PaginatedRequestParams) obj, (SubscribeMethod) obj2);

        return listResourceTemplatesRequest;
    }

    @Override
    public final KSerializer[] childSerializers() {
        PaginatedRequestParamsSerializer paginatedReqSerializer = PaginatedRequestParamsSerializer.INSTANCE;
        MethodSerializer methodSerializer = MethodSerializer.instance;
        // The order must match the element indices. params is wrapped as nullable, and method is
        // not.
        KSerializer[] serializers = new KSerializer[]{BuiltinSerializersKt.getNullable(paginatedReqSerializer), methodSerializer};
        return serializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object structureObj) {
        ListResourceTemplatesRequest listResourceTemplatesRequest = (ListResourceTemplatesRequest) structureObj;
        Intrinsics.checkNotNullParameter(listResourceTemplatesRequest, "value");
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder fieldWriter = encoder.beginStructure(descriptor);
        boolean shouldEncodeElementDefault = fieldWriter.shouldEncodeElementDefault(descriptor, 0);
        PaginatedRequestParams params = listResourceTemplatesRequest.params;
        // params is written when it is non-null or when the writer reports true for this
        // descriptor. method is always written.
        if (shouldEncodeElementDefault || params != null) {
            PaginatedRequestParamsSerializer lazyFactory = PaginatedRequestParamsSerializer.INSTANCE;
            fieldWriter.encodeNullableSerializableElement(descriptor, 0, lazyFactory, params);
        }
        KSerializer kSerializer = MethodSerializer.instance;
        SubscribeMethod subscribeMethod = listResourceTemplatesRequest.method;
        fieldWriter.encodeSerializableElement(descriptor, 1, kSerializer, subscribeMethod);
        fieldWriter.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
