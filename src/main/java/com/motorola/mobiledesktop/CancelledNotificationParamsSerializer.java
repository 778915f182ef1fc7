/*
 * Converts CancelledNotificationParams to and from a kotlinx.serialization structure with three
 * elements: requestId, which is required, and reason and _meta, which are optional and nullable.
 * The single shared INSTANCE owns one static descriptor, and serialize, deserialize and
 * childSerializers all refer to the elements by the same positions 0, 1 and 2. serialize writes
 * the elements in that order. deserialize accepts them in any order, records which ones arrived in
 * a bit mask, and passes that mask to the params constructor.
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
import kotlinx.serialization.json.JsonObject;

public final class CancelledNotificationParamsSerializer implements GeneratedSerializer {

    public static final CancelledNotificationParamsSerializer INSTANCE = new CancelledNotificationParamsSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The 3 is the element count. The boolean on each addElement marks the element as
        // optional, so only requestId must appear in the input.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CancelledNotificationParams", INSTANCE, 3);
        pluginGeneratedSerialDescriptor.addElement("requestId", false);
        pluginGeneratedSerialDescriptor.addElement("reason", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder valueEncoder, Object obj) {
        CancelledNotificationParams cancelledNotificationParams = (CancelledNotificationParams) obj;
        Intrinsics.checkNotNullParameter(cancelledNotificationParams, "value");
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeEncoder beginStructure = valueEncoder.beginStructure(annotatedDeclaration);
        // requestId is written every time, with no default check, because it is not optional.
        beginStructure.encodeSerializableElement(annotatedDeclaration, 0, RequestIdSerializer.INSTANCE, cancelledNotificationParams.requestId);
        boolean encodeReason = beginStructure.shouldEncodeElementDefault(annotatedDeclaration, 1);
        String str = cancelledNotificationParams.reason;
        // reason is skipped only when it is null and the encoder does not ask for defaults; a
        // non-null reason is always written. _meta below follows the same rule.
        if (encodeReason || str != null) {
            beginStructure.encodeNullableSerializableElement(annotatedDeclaration, 1, StringSerializer.INSTANCE, str);
        }
        boolean encodeMeta = beginStructure.shouldEncodeElementDefault(annotatedDeclaration, 2);
        JsonObject meta = cancelledNotificationParams.meta;
        if (encodeMeta || meta != null) {
            beginStructure.encodeNullableSerializableElement(annotatedDeclaration, 2, JsonObjectSerializer.INSTANCE, meta);
        }
        beginStructure.endStructure(annotatedDeclaration);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(annotatedDeclaration);
        // Each field starts at null and is set when its index is decoded, so a field missing from
        // the input stays null.
        RequestId requestId = null;
        boolean z = true;
        // i gets one bit per decoded element: 1 for requestId, 2 for reason and 4 for _meta. For
        // example, input holding only requestId and _meta ends with i = 5.
        int i = 0;
        String str = null;
        JsonObject meta = null;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(annotatedDeclaration);
            // decodeElementIndex returns -1 once the structure has no more elements, and that ends
            // the loop.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            // An index outside 0 to 2 matches no field, so decoding stops with an
                            // error.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        meta = beginStructure.decodeNullableSerializableElement(annotatedDeclaration, 2, JsonObjectSerializer.INSTANCE, meta);
                        i |= 4;
                    } else {
                        str = beginStructure.decodeNullableSerializableElement(annotatedDeclaration, 1, StringSerializer.INSTANCE, str);
                        i |= 2;
                    }
                } else {
                    requestId = beginStructure.decodeSerializableElement(annotatedDeclaration, 0, RequestIdSerializer.INSTANCE, requestId);
                    i |= 1;
                }
            } else {
                z = false;
            }
        }
        beginStructure.endStructure(annotatedDeclaration);
        // The mask goes in with the values so the constructor can tell which elements were
        // actually read.
        return new CancelledNotificationParams(i, requestId, str, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order matches the descriptor indices. reason and _meta are wrapped as nullable so
        // that null values are accepted.
        KSerializer nullable = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        KSerializer nullable2 = BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE);
        return new KSerializer[]{RequestIdSerializer.INSTANCE, nullable, nullable2};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Defers to the interface default.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
