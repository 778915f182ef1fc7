/*
 * Serializes and deserializes JsonPrimitive values through JSON encoders and decoders. serialize
 * writes JsonNull through the null serializer and writes any other primitive as a JsonLiteral.
 * deserialize reads one whole JSON element and accepts it only when it is a primitive. The single
 * shared instance describes itself with a STRING-kind descriptor named
 * kotlinx.serialization.json.JsonPrimitive.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonLiteralSerializer;
import kotlinx.serialization.json.JsonLiteral;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonPrimitiveSerializer implements KSerializer {
    public static final JsonPrimitiveSerializer instance = new JsonPrimitiveSerializer();
    public static final BuiltSerialDescriptor descriptor = SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE, new SerialDescriptor[0], new DatabaseQueryFunction(25));

    @Override // com.motorola.mobiledesktop.KSerializer2
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // com.motorola.mobiledesktop.KSerializer2
    public void serialize(Encoder encoder, Object value) {
        JsonPrimitive primitive = (JsonPrimitive) value;
        Intrinsics.checkNotNullParameter(primitive, "value");
        NotificationChannelHelper.asJsonEncoder(encoder);
        if (primitive instanceof JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer.INSTANCE, JsonNull.INSTANCE);
        } else {
            // A non-null primitive must be a JsonLiteral here, because any other subclass fails
            // the cast.
            encoder.encodeSerializableValue(JsonLiteralSerializer.INSTANCE, (JsonLiteral) primitive);
        }
    }

    @Override // com.motorola.mobiledesktop.KSerializer2
    public Object deserialize(Decoder decoder) {
        JsonElement element = NotificationChannelHelper.asJsonDecoder(decoder).decodeJsonElement();
        if (element instanceof JsonPrimitive) {
            return (JsonPrimitive) element;
        }
        StringBuilder sb = new StringBuilder("Unexpected JSON element, expected JsonPrimitive, had ");
        Class<?> cls = element.getClass();
        // Objects and arrays end up here: the message is the prefix plus the element's class, and
        // the element text and -1 are passed with it to decodingError.
        throw MatrixUtils.decodingError(element.toString(), LogFormatter2.appendClassName(Reflection.factory, cls, sb), -1);
    }
}
