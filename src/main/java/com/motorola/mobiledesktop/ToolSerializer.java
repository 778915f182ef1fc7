/*
 * A kotlinx.serialization serializer for `ToolDefinition`, describing it as a structure of eight
 * named elements. `name` and `inputSchema` are required; the other six are optional and nullable.
 * `serialize` always writes the two required elements and writes an optional one only when it is
 * non-null or the format asks for defaults to be encoded. `deserialize` reads elements in whatever
 * order the decoder returns them until it signals the end, and records each index it saw in a bit
 * mask. It then passes the mask and values to `ToolDefinition`'s constructor. Element indices,
 * descriptor order, `childSerializers` order and mask bits must all stay aligned.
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

public final class ToolSerializer implements GeneratedSerializer {
    /**
     * The one shared instance, also registered as the owner of the descriptor.
     */
    public static final ToolSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ToolSerializer toolSerializer = new ToolSerializer();
        INSTANCE = toolSerializer;
        // The 8 must equal the number of `addElement` calls below, and each call's position
        // becomes that element's index.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Tool", toolSerializer, 8);
        // The second argument marks an element as optional. `name` and `inputSchema` are the only
        // ones passed false, so they are treated as required.
        serialDescriptor.addElement("name", false);
        serialDescriptor.addElement("inputSchema", false);
        serialDescriptor.addElement("description", true);
        serialDescriptor.addElement("outputSchema", true);
        serialDescriptor.addElement("title", true);
        serialDescriptor.addElement("annotations", true);
        serialDescriptor.addElement("icons", true);
        // The serial name `_meta` differs from the `meta` property, so encoded output uses the
        // underscore name.
        serialDescriptor.addElement("_meta", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializers = ToolDefinition.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        ToolSchemaSerializer toolSchemaSerializer = ToolSchemaSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, toolSchemaSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(toolSchemaSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(ToolAnnotationsSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[6].getValue()), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ToolDefinition toolDefinition = (ToolDefinition) obj;
        // A null value fails here with `NullPointerException` before anything is written.
        Intrinsics.checkNotNullParameter(toolDefinition, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeStringElement(serialDescriptor, 0, toolDefinition.name);
        ToolSchemaSerializer toolSchemaSerializer = ToolSchemaSerializer.INSTANCE;
        // Required elements are always written, with no default check.
        beginStructure.encodeSerializableElement(serialDescriptor, 1, toolSchemaSerializer, toolDefinition.inputSchema);
        // `shouldEncodeElementDefault` is true when the format encodes defaults. Example: with a
        // null `description` and that setting off, no `description` element is written; with it
        // on, it is written as null.
        boolean encodeElement = beginStructure.shouldEncodeElementDefault(serialDescriptor, 2);
        String description = toolDefinition.description;
        if (encodeElement || description != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, description);
        }
        boolean encodeElement2 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 3);
        ToolSchema outputSchema = toolDefinition.outputSchema;
        if (encodeElement2 || outputSchema != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 3, toolSchemaSerializer, outputSchema);
        }
        boolean encodeElement3 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 4);
        String title = toolDefinition.title;
        if (encodeElement3 || title != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, title);
        }
        boolean encodeElement4 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 5);
        ToolAnnotations annotations = toolDefinition.annotations;
        if (encodeElement4 || annotations != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 5, ToolAnnotationsSerializer.INSTANCE, annotations);
        }
        boolean encodeElement5 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 6);
        List icons = toolDefinition.icons;
        if (encodeElement5 || icons != null) {
            // The serializer is read from the lazy table, so it is created on first use and reused
            // afterwards.
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 6, (KSerializer) ToolDefinition.childSerializers[6].getValue(), icons);
        }
        boolean encodeElement6 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 7);
        JsonObject meta = toolDefinition.meta;
        if (encodeElement6 || meta != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 7, JsonObjectSerializer.INSTANCE, meta);
        }
        // Closes the structure opened by `beginStructure`. Every element must be written before
        // this call.
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = ToolDefinition.childSerializers;
        String name = null;
        ToolSchema inputSchema = null;
        String description = null;
        ToolSchema outputSchema = null;
        String title = null;
        ToolAnnotations annotations = null;
        List icons = null;
        JsonObject meta = null;
        // Bit n is set when element n is decoded. Example: input with `name`, `inputSchema` and
        // `title` gives 1|2|16 = 19.
        int mask = 0;
        boolean reading = true;
        while (reading) {
            // -1 means the structure is finished. If an index repeats, the later value replaces
            // the earlier one.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    name = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    // The previous value is passed in, so a format that merges repeated elements
                    // can build on it.
                    inputSchema = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, ToolSchemaSerializer.INSTANCE, inputSchema);
                    mask |= 2;
                    break;
                case 2:
                    description = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, description);
                    mask |= 4;
                    break;
                case 3:
                    outputSchema = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, ToolSchemaSerializer.INSTANCE, outputSchema);
                    mask |= 8;
                    break;
                case 4:
                    title = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, title);
                    mask |= 16;
                    break;
                case 5:
                    annotations = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, ToolAnnotationsSerializer.INSTANCE, annotations);
                    mask |= 32;
                    break;
                case 6:
                    icons = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, (KSerializer) lazySerializers[6].getValue(), icons);
                    mask |= 64;
                    break;
                case 7:
                    meta = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, JsonObjectSerializer.INSTANCE, meta);
                    mask |= 128;
                    break;
                default:
                    // Any index outside 0 to 7 stops decoding with `UnknownFieldException`.
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Absent elements are passed as null, and the mask tells the constructor which ones were
        // actually present.
        return new ToolDefinition(mask, name, inputSchema, description, outputSchema, title, annotations, icons, meta);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // `Tool` has no type parameters, so the default implementation's empty array is returned.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
