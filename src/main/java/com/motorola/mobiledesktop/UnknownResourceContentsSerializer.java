/*
 * kotlinx.serialization serializer for UnknownResourceContents with three elements: a required uri
 * and optional nullable mimeType and _meta. serialize always writes uri, then each optional
 * element only when it is non-null or the encoder asks for defaults. deserialize loops over
 * element indices until the decoder reports the end, records each seen element as a bit in flags,
 * and passes flags with the values to the UnknownResourceContents constructor. One shared
 * descriptor, built in the static block, serves both directions.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonObject;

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

public final class UnknownResourceContentsSerializer implements GeneratedSerializer {
    private static final SerialDescriptor descriptor;
    public static final UnknownResourceContentsSerializer INSTANCE = new UnknownResourceContentsSerializer();

    static {
        // INSTANCE is already assigned here because its initializer comes before this block; 3 is
        // the element count.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.UnknownResourceContents", INSTANCE, 3);
        // The second argument marks an element optional; only uri is required.
        pluginGeneratedSerialDescriptor.addElement("uri", false);
        pluginGeneratedSerialDescriptor.addElement("mimeType", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UnknownResourceContents self = (UnknownResourceContents) value;
        Intrinsics.checkNotNullParameter(self, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeStringElement(serialDescriptor, 0, self.uri);
        // A null mimeType is left out unless the encoder is set to encode defaults; _meta below
        // follows the same rule.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || self.mimeType != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, self.mimeType);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || self.meta != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, JsonObjectSerializer.INSTANCE, self.meta);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder input) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = input.beginStructure(serialDescriptor);
        // uri stays null if the input lacks it, and flags then lacks bit 1.
        String uri = null;
        boolean reading = true;
        int flags = 0;
        String mimeType = null;
        JsonObject meta = null;
        while (reading) {
            // -1 is CompositeDecoder.DECODE_DONE; the branches below accept elements in any order.
            int index = beginStructure.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // An index outside 0 to 2 aborts with UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        // The current value is passed in as the previous one, and a repeated
                        // element replaces it.
                        meta = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, JsonObjectSerializer.INSTANCE, meta);
                        flags |= 4;
                    } else {
                        mimeType = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, mimeType);
                        flags |= 2;
                    }
                } else {
                    uri = beginStructure.decodeStringElement(serialDescriptor, 0);
                    flags |= 1;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // flags holds 1 for uri, 2 for mimeType and 4 for _meta; input with uri and _meta gives 5,
        // uri alone gives 1.
        return new UnknownResourceContents(flags, uri, mimeType, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order matches element indices 0 to 2, with the two optional elements wrapped as
        // nullable.
        return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
