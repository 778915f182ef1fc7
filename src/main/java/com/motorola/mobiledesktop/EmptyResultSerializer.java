/*
 * Converts an EmptyResult to and from kotlinx.serialization structures whose only element is an
 * optional, nullable JSON object named _meta. The descriptor is built once in the static block and
 * shared by serialize, deserialize and getDescriptor, so element index 0 means _meta everywhere.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;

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
import kotlinx.serialization.json.JsonObject;

public final class EmptyResultSerializer implements GeneratedSerializer {
    public static final EmptyResultSerializer INSTANCE = new EmptyResultSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.EmptyResult", INSTANCE, 1);
        // true marks _meta as optional, so input without it still decodes.
        serialDescriptorBuilder.addElement("_meta", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        EmptyResult emptyResult = (EmptyResult) value;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        // _meta is written when it is non-null or when the format asks for defaults to be encoded;
        // otherwise a null meta is left out entirely.
        if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || emptyResult.meta != null) {
            composite.encodeNullableSerializableElement(serialDescriptor, 0, JsonObjectSerializer.INSTANCE, emptyResult.meta);
        }
        composite.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        JsonObject meta = null;
        boolean decoding = true;
        // Bit mask of the elements seen, passed to the EmptyResult constructor; bit 1 is set once
        // _meta has been read.
        int i = 0;
        while (decoding) {
            int index = composite.decodeElementIndex(serialDescriptor);
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0 is
            // rejected with UnknownFieldException.
            if (index == -1) {
                decoding = false;
            } else {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                // A repeated _meta is decoded again and overwrites meta, with the earlier value
                // passed in as the previous one.
                meta = composite.decodeNullableSerializableElement(serialDescriptor, 0, JsonObjectSerializer.INSTANCE, meta);
                i |= 1;
            }
        }
        composite.endStructure(serialDescriptor);
        // Example: {} gives mask 0 and a null meta, while {"_meta":{}} gives mask 1 and an empty
        // JsonObject.
        return new EmptyResult(i, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Nullable JsonObject serializer for the single element at index 0.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
