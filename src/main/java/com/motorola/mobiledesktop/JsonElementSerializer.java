/*
 * Serializes and deserializes JSON element values, but only through JSON encoders and decoders.
 * Reading hands the work to the decoder's decodeJsonElement. Writing picks the serializer that
 * matches the element's runtime type. The single shared descriptor is an open-kind descriptor
 * named after kotlinx.serialization's JsonElement.
 */
package com.motorola.mobiledesktop;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.serialization.json.JsonObjectSerializer;

import kotlinx.serialization.json.JsonArraySerializer;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonElementSerializer implements KSerializer {
    /**
     * Stateless singleton; the descriptor is static as well, so every use shares one instance.
     */
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
    public static final BuiltSerialDescriptor descriptor = SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.json.JsonElement", SerialKinds.OPEN, new SerialDescriptor[0], new BuilderAction(7));

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // The whole element is read in one call, so no field-by-field decoding passes through the
        // descriptor.
        return NotificationChannelHelper.requireJsonDecoder(decoder).decodeJsonElement();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        JsonElementValue element = (JsonElementValue) value;
        Intrinsics.checkNotNullParameter(element, "value");
        NotificationChannelHelper.requireJsonEncoder(encoder);
        // Exactly three element types are handled. Anything else ends in
        // NoWhenBranchMatchedException, and a null value is already rejected by the parameter
        // check above.
        if (element instanceof JsonPrimitive) {
            encoder.encodeSerializableValue(JsonPrimitiveSerializer.INSTANCE, element);
        } else if (element instanceof JsonObject) {
            encoder.encodeSerializableValue(JsonObjectSerializer.INSTANCE, element);
        } else if (element instanceof JsonArrayValue) {
            encoder.encodeSerializableValue(JsonArraySerializer.INSTANCE, element);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
