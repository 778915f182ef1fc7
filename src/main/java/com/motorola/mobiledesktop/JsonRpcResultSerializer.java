package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonContentPolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Serializer of a JSON-RPC response's result (JsonRpcResult): the concrete result type is chosen by the keys the
 * result object carries; an object with none of them is an EmptyResult.
 */
public final class JsonRpcResultSerializer extends JsonContentPolymorphicSerializer {
    public static final JsonRpcResultSerializer INSTANCE = new JsonRpcResultSerializer();

    private JsonRpcResultSerializer() {
        super(Reflection.getOrCreateKotlinClass(JsonRpcResult.class));
    }

    @Override
    public final KSerializer selectDeserializer(JsonElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        JsonObject result = JsonElementKt.getJsonObject(element);
        // The initialize answer and the tools/call answer (CallToolResult) are told by their own keys.
        if (result.containsKey("protocolVersion")) {
            return InitializeResult.Companion.serializer();
        }
        if (result.containsKey("model")) {
            return CreateMessageResult.Companion.serializer();
        }
        if (result.containsKey("content")) {
            return CallToolResult.Companion.serializer();
        }
        if (result.containsKey("tools")) {
            return ListToolsResult.Companion.serializer();
        }
        if (result.containsKey("resources")) {
            return ListResourcesResult.Companion.serializer();
        }
        if (result.containsKey("resourceTemplates")) {
            return ListResourceTemplatesResult.Companion.serializer();
        }
        if (result.containsKey("prompts")) {
            return ListPromptsResult.Companion.serializer();
        }
        if (result.containsKey("messages")) {
            return GetPromptResultSerializer.INSTANCE;
        }
        if (result.containsKey("contents")) {
            return ReadResourceResult.Companion.serializer();
        }
        return EmptyResult.Companion.serializer();
    }
}
