/*
 * Implements the kotlinx.serialization serializer for LoggingMessageParams using four indexed
 * elements: level and data, which are required, and logger and _meta, which are optional.
 * serialize writes the elements in index order and skips the optional ones when they are null,
 * unless the format asks for defaults. deserialize loops over the element indexes until the
 * decoder signals the end, records each index it sees in a bitmask, and passes that mask to the
 * LoggingMessageParams constructor. The descriptor and the singleton INSTANCE are built once in
 * the static initializer.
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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class LoggingMessageParamsSerializer implements GeneratedSerializer {
    public static final LoggingMessageParamsSerializer INSTANCE;
    /**
     * The element order in this descriptor fixes the indexes 0 to 3 used by serialize, deserialize
     * and childSerializers, so all four places must stay in the same order.
     */
    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder encoder, Object value) {
        LoggingMessageParams loggingMessageParams = (LoggingMessageParams) value;
        Intrinsics.checkNotNullParameter(loggingMessageParams, "value");
        SerialDescriptor descriptor = LoggingMessageParamsSerializer.descriptor;
        CompositeEncoder writer = encoder.beginStructure(descriptor);
        // The serializer for level comes from LoggingMessageParams.childSerializers[0] through
        // getValue, which is the same source deserialize and childSerializers use.
        writer.encodeSerializableElement(descriptor, 0, (KSerializer) LoggingMessageParams.childSerializers[0].getValue(), loggingMessageParams.level);
        writer.encodeSerializableElement(descriptor, 1, JsonElementSerializer.INSTANCE, loggingMessageParams.data);
        // An optional element is written when it is non-null or when the encoder asks to encode
        // defaults. For example, a null logger with a format that omits defaults produces no
        // logger key at all.
        if (writer.shouldEncodeElementDefault(descriptor, 2) || loggingMessageParams.logger != null) {
            writer.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, loggingMessageParams.logger);
        }
        if (writer.shouldEncodeElementDefault(descriptor, 3) || loggingMessageParams.meta != null) {
            writer.encodeNullableSerializableElement(descriptor, 3, JsonObjectSerializer.INSTANCE, loggingMessageParams.meta);
        }
        writer.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = LoggingMessageParamsSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // i is a bitmask of the elements decoded so far: 1 is level, 2 is data, 4 is logger and 8
        // is _meta. For example, input carrying only level and data yields 3.
        int i = 0;
        String logger = null;
        Object level = null;
        Object data = null;
        JsonObject meta = null;
        boolean reading = true;
        while (reading) {
            int index = composite.decodeElementIndex(descriptor);
            // The value -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (index != -1) {
                if (index == 0) {
                    // The previous value is passed back to the decoder, so a repeated key is
                    // decoded with the earlier value available.
                    level = composite.decodeSerializableElement(descriptor, 0, (KSerializer) LoggingMessageParams.childSerializers[0].getValue(), level);
                    i |= 1;
                } else if (index == 1) {
                    data = composite.decodeSerializableElement(descriptor, 1, JsonElementSerializer.INSTANCE, data);
                    i |= 2;
                } else if (index == 2) {
                    logger = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, logger);
                    i |= 4;
                } else if (index == 3) {
                    meta = (JsonObject) composite.decodeNullableSerializableElement(descriptor, 3, JsonObjectSerializer.INSTANCE, meta);
                    i |= 8;
                } else {
                    // An index outside 0 to 3 cannot match this descriptor and aborts decoding.
                    throw new UnknownFieldException(index);
                }
            } else {
                reading = false;
            }
        }
        composite.endStructure(descriptor);
        // Elements that were never read stay null here, and the constructor receives the mask
        // showing which of them were present.
        return new LoggingMessageParams(i, (LoggingLevel) level, (JsonElement) data, logger, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The serializers are listed in descriptor index order, and the two optional elements are
        // wrapped so they accept null.
        return new KSerializer[]{(KSerializer) LoggingMessageParams.childSerializers[0].getValue(), JsonElementSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        LoggingMessageParamsSerializer loggingMessageParamsSerializer = new LoggingMessageParamsSerializer();
        INSTANCE = loggingMessageParamsSerializer;
        // The serial name given here is what formats see as the type name, and 4 is the number of
        // elements added below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.LoggingMessageNotificationParams", loggingMessageParamsSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("level", false);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        // The second argument true marks the element as optional, which is what allows it to be
        // skipped in serialize.
        pluginGeneratedSerialDescriptor.addElement("logger", true);
        // The meta field is serialized under the key _meta.
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
