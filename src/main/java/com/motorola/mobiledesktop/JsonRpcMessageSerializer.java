package com.motorola.mobiledesktop;

public final class JsonRpcMessageSerializer extends ContentBasedSerializer {
    public static final JsonRpcMessageSerializer INSTANCE = new JsonRpcMessageSerializer(ReflectionSupport.factory.getKotlinClass(GattRequest2.class));

    public JsonRpcMessageSerializer(KotlinClassHandle kClass) {
        super(kClass);
    }

    /**
     * Order matters. An object with both error and result is an error. method with id is a
     * request, and method alone is a notification. Any other shape throws, listing its keys.
     */
    @Override
    public final KSerializer2 selectSerializer(ValueWrapper element) {
        JsonObject2 e = JsonElements.asObject(element);
        if (e.containsKey("error")) {
            return (KSerializer2) JsonRpcError.Companion.serializer();
        }
        if (e.containsKey("result")) {
            return (KSerializer2) JsonRpcResponse.Companion.serializer();
        }
        if (e.containsKey("method") && e.containsKey("id")) {
            return (KSerializer2) JsonRpcRequest.Companion.serializer();
        }
        if (e.containsKey("method")) {
            return (KSerializer2) JsonRpcNotification.Companion.serializer();
        }
        throw new SerializationFailure("Invalid JSONRPCMessage type: " + e.content.keySet());
    }
}
