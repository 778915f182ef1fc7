/*
 * Chooses the deserializer for a JSON-RPC message by which keys its object has, checked in a fixed
 * order: error, result, method with id, method alone. The first match wins, so {"method":"ping"}
 * becomes a notification, while an object with both result and method becomes a response. An
 * element that is not a JSON object fails before any key is checked, and an object matching none
 * of the four throws a SerializationException that lists its keys.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.JsonContentPolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class JsonRpcMessageSerializer extends JsonContentPolymorphicSerializer<Object> {
    /**
     * The shared instance is bound to SerializableTypeMarker as the base class of all four message
     * types.
     */
    public static final JsonRpcMessageSerializer INSTANCE = new JsonRpcMessageSerializer(Reflection.getOrCreateKotlinClass(SerializableTypeMarker.class));

    public JsonRpcMessageSerializer(KClass kClass) {
        super(kClass);
    }

    @Override
    public final KSerializer selectDeserializer(JsonElement element) {
        JsonObject e = JsonElementKt.getJsonObject(element);
        if (e.containsKey("error")) {
            return JsonRpcError.Companion.serializer();
        }
        if (e.containsKey("result")) {
            return JsonRpcResponse.Companion.serializer();
        }
        if (e.containsKey("method") && e.containsKey("id")) {
            return JsonRpcRequest.Companion.serializer();
        }
        if (e.containsKey("method")) {
            return JsonRpcNotification.Companion.serializer();
        }
        throw new SerializationException("Invalid JSONRPCMessage type: " + e.keySet());
    }
}
