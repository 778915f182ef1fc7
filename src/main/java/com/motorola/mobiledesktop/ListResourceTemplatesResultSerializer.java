/*
 * Serializes ListResourceTemplatesResult with kotlinx.serialization as three elements: a required
 * resourceTemplates list plus optional, nullable nextCursor and _meta. serialize always writes
 * element 0 and writes the others only when set or when the format encodes defaults. deserialize
 * accepts elements in any order, records the ones that arrived in a bit mask, and passes mask and
 * values to the result's constructor. Element indices 0 to 2 tie the descriptor, both methods and
 * childSerializers together, so they must change in step.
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

public final class ListResourceTemplatesResultSerializer implements GeneratedSerializer {
    public static final ListResourceTemplatesResultSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ListResourceTemplatesResultSerializer listResourceTemplatesResultSerializer = new ListResourceTemplatesResultSerializer();
        INSTANCE = listResourceTemplatesResultSerializer;
        // The serial name identifies the type to formats, and the count of 3 must equal the
        // addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ListResourceTemplatesResult", listResourceTemplatesResultSerializer, 3);
        // The boolean marks an element optional; only resourceTemplates is marked required.
        pluginGeneratedSerialDescriptor.addElement("resourceTemplates", false);
        pluginGeneratedSerialDescriptor.addElement("nextCursor", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ListResourceTemplatesResult value2 = (ListResourceTemplatesResult) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // The list serializer is held lazily on the result class, and slot 0 belongs to
        // resourceTemplates.
        Lazy[] lazySerializers = ListResourceTemplatesResult.childSerializers;
        output.encodeSerializableElement(serialDesc, 0, (KSerializer) lazySerializers[0].getValue(), value2.resourceTemplates);
        // A null cursor is omitted from the output unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value2.nextCursor != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value2.nextCursor);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value2.meta != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, JsonObjectSerializer.INSTANCE, value2.meta);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        Lazy[] lazySerializers = ListResourceTemplatesResult.childSerializers;
        boolean z = true;
        int bitField0 = 0;
        List resourceTemplates = null;
        String nextCursor = null;
        JsonObject meta = null;
        // decodeElementIndex returns -1 when the structure is done; any index outside 0 to 2
        // raises UnknownFieldException.
        while (z) {
            int index = input.decodeElementIndex(serialDesc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        // The earlier value is passed in, so a repeated key is handed to the
                        // decoder together with the previous result.
                        meta = input.decodeNullableSerializableElement(serialDesc, 2, JsonObjectSerializer.INSTANCE, meta);
                        bitField0 |= 4;
                    } else {
                        nextCursor = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, nextCursor);
                        bitField0 |= 2;
                    }
                } else {
                    resourceTemplates = input.decodeSerializableElement(serialDesc, 0, (KSerializer) lazySerializers[0].getValue(), resourceTemplates);
                    // The bits are 1 for resourceTemplates, 2 for nextCursor and 4 for _meta, so
                    // input holding only resourceTemplates and _meta gives 5.
                    bitField0 |= 1;
                }
            } else {
                z = false;
            }
        }
        input.endStructure(serialDesc);
        // The constructor takes the mask first, then the fields in reverse element order.
        return new ListResourceTemplatesResult(bitField0, meta, nextCursor, resourceTemplates);
    }

    /**
     * The order must match the descriptor indices, and the two optional elements are wrapped as
     * nullable.
     */
    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializers = ListResourceTemplatesResult.childSerializers;
        return new KSerializer[]{(KSerializer) lazySerializers[0].getValue(), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
