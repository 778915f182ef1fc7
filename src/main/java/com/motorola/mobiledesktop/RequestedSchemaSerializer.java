/*
 * Encodes and decodes RequestedSchema with kotlinx.serialization as a three-element structure:
 * properties (a JsonObject), required (a nullable list) and type (a string). One shared INSTANCE
 * and one descriptor are built in the static initializer, and every call reuses them. serialize
 * writes elements in index order and leaves out required when it is null, unless the encoder asks
 * for defaults. deserialize reads elements in whatever order the decoder yields them until it
 * reports the end. It records which ones arrived in a bitmask that it passes, together with the
 * values, to the RequestedSchema constructor.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;

import java.util.List;
import kotlin.Lazy;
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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;

public final class RequestedSchemaSerializer implements GeneratedSerializer {

    /**
     * The INSTANCE is created before the descriptor, because the descriptor constructor takes the
     * serializer itself.
     */
    public static final RequestedSchemaSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        RequestedSchemaSerializer requestedSchemaSerializer = new RequestedSchemaSerializer();
        INSTANCE = requestedSchemaSerializer;
        // The element count 3 must match the number of addElement calls; element indices follow
        // call order, so properties is 0, required is 1 and type is 2.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ElicitRequestParams.RequestedSchema", requestedSchemaSerializer, 3);
        // false marks properties as mandatory, while required and type are flagged optional.
        pluginGeneratedSerialDescriptor.addElement("properties", false);
        pluginGeneratedSerialDescriptor.addElement("required", true);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        RequestedSchema requestedSchema = (RequestedSchema) obj;
        Intrinsics.checkNotNullParameter(requestedSchema, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // properties is written unconditionally.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, JsonObjectSerializer.INSTANCE, requestedSchema.properties);
        // "required" is written when it is set or when defaults are encoded
        boolean encodeDefaults = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1);
        List required = requestedSchema.required;
        if (encodeDefaults || required != null) {
            // The element serializer comes from the lazily created array in RequestedSchema, at
            // index 1, which matches the element index.
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) RequestedSchema.childSerializers[1].getValue(), required);
        }
        // type is always written even though its element is flagged optional.
        compositeEncoder.encodeStringElement(serialDescriptor, 2, requestedSchema.type);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        Lazy[] childSerializers = RequestedSchema.childSerializers;
        JsonObject properties = null;
        String type = null;
        // Bitmask of the elements seen: bit 1 for properties, 2 for required, 4 for type. For
        // example, input with only properties and type yields 1 | 4 = 5.
        int i = 0;
        boolean decoding = true;
        List list = null;
        while (decoding) {
            // -1 is CompositeDecoder.DECODE_DONE, the signal that no more elements remain.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Any index outside 0 to 2 aborts decoding.
                            throw new UnknownFieldException(index);
                        }
                        type = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        i |= 4;
                    } else {
                        // The previously decoded list is passed back as the old value, so a
                        // repeated key is resolved by the decoder rather than silently dropped.
                        list = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) childSerializers[1].getValue(), list);
                        i |= 2;
                    }
                } else {
                    properties = compositeDecoder.decodeSerializableElement(serialDescriptor, 0, JsonObjectSerializer.INSTANCE, properties);
                    i |= 1;
                }
            } else {
                decoding = false;
            }
        }
        // endStructure must follow the loop so the decoder can finish the structure it opened.
        compositeDecoder.endStructure(serialDescriptor);
        // The argument order is mask, properties, type, list, which differs from the element order
        // in the descriptor.
        return new RequestedSchema(i, properties, type, list);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // required is wrapped with getNullable, because its value may be null.
        KSerializer requiredSerializer = BuiltinSerializersKt.getNullable((KSerializer) RequestedSchema.childSerializers[1].getValue());
        // Array positions line up with element indices 0, 1 and 2.
        return new KSerializer[]{JsonObjectSerializer.INSTANCE, requiredSerializer, StringSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // No type parameters are declared, so the interface default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
