/*
 * Chooses how a JSON RequestId is decoded by inspecting the element. A JSON string goes to
 * RequestIdValue's serializer, and a primitive readable as a Long goes to NumberId's. Anything
 * else fails with SerializationException.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.JsonContentPolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

public final class RequestIdSerializer extends JsonContentPolymorphicSerializer {
    /**
     * Single shared instance bound to the RequestId class.
     */
    public static final RequestIdSerializer INSTANCE = new RequestIdSerializer(Reflection.getOrCreateKotlinClass(RequestId.class));

    @Override // com.motorola.mobiledesktop.ContentBasedSerializer
    public final KSerializer selectDeserializer(JsonElement valueWrapper) {
        Intrinsics.checkNotNullParameter(valueWrapper, "element");
        Long l = null;
        if (valueWrapper instanceof JsonPrimitive) {
            if (((JsonPrimitive) valueWrapper).isString()) {
                return RequestIdValue.Companion.serializer();
            }
            try {
                // For example, 42 selects NumberId. 4.5, true and JSON null yield no Long and
                // reach the exception, as do objects and arrays. A MessageException4 here counts
                // the same as no Long.
                l = JsonElementKt.getLongOrNull((JsonPrimitive) valueWrapper);
            } catch (MessageException4 unused) {
                // not a numeric id
            }
            if (l != null) {
                return NumberId.Companion.serializer();
            }
        }
        throw new SerializationException("Invalid RequestId type: " + valueWrapper);
    }

    public RequestIdSerializer(KClass classRef) {
        super(classRef);
    }
}
