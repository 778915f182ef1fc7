/*
 * A kotlinx.serialization serializer for CustomRequest with two elements: element 0 is a method
 * written through MethodSerializer, and element 1 is a nullable JsonElement of params. The static
 * block builds one shared descriptor and INSTANCE together, so every call uses the same element
 * indices. deserialize and serialize walk those indices in order, and childSerializers lists the
 * serializers in the same order.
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
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

public final class CustomRequestSerializer implements GeneratedSerializer {
    public static final CustomRequestSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CustomRequestSerializer customRequestSerializer = new CustomRequestSerializer();
        INSTANCE = customRequestSerializer;
        // The last argument declares two elements. The addElement calls that follow must add
        // exactly that many, in index order.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CustomRequest", customRequestSerializer, 2);
        // The false argument marks the element as not optional.
        pluginGeneratedSerialDescriptor.addElement("method", false);
        pluginGeneratedSerialDescriptor.addElement("params", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(annotatedDeclaration);
        SubscribeMethod valueHolder3 = null;
        JsonElement jsonElement = null;
        // A bitmask of the elements actually read: bit 1 is method and bit 2 is params. For
        // example, input with only "method" leaves it at 1, and input with both gives 3. The mask
        // is passed to the CustomRequest constructor.
        int i = 0;
        boolean z = true;
        while (z) {
            // The decoder returns -1 when no elements are left, which ends the loop. Elements can
            // come in any order.
            int decodeElementIndex = compositeDecoder.decodeElementIndex(annotatedDeclaration);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    // The previous value is passed back in, so if a key repeats, the decoder
                    // receives the earlier result.
                    valueHolder3 = (SubscribeMethod) compositeDecoder.decodeSerializableElement(annotatedDeclaration, 0, MethodSerializer.instance, valueHolder3);
                    i |= 1;
                } else {
                    if (decodeElementIndex != 1) {
                        // Any index other than 0 or 1 means the input has a field this descriptor
                        // does not know about.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    // The params value may decode to null, which is why the nullable element
                    // variant is used.
                    jsonElement = compositeDecoder.decodeNullableSerializableElement(annotatedDeclaration, 1, JsonElementSerializer.INSTANCE, jsonElement);
                    i |= 2;
                }
            } else {
                z = false;
            }
        }
        compositeDecoder.endStructure(annotatedDeclaration);
        return new CustomRequest(i, jsonElement, valueHolder3);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor indices: method at 0, nullable JsonElement at 1.
        return new KSerializer[]{MethodSerializer.instance, BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        CustomRequest customRequest = (CustomRequest) obj;
        // A null value fails here, before any output is written.
        Intrinsics.checkNotNullParameter(customRequest, "value");
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeEncoder fieldWriter = valueEncoder2.beginStructure(annotatedDeclaration);
        fieldWriter.encodeSerializableElement(annotatedDeclaration, 0, MethodSerializer.instance, customRequest.method);
        // params is written even when null, as an explicit null element.
        fieldWriter.encodeNullableSerializableElement(annotatedDeclaration, 1, JsonElementSerializer.INSTANCE, customRequest.params);
        fieldWriter.endStructure(annotatedDeclaration);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
