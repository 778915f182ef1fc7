package com.motorola.mobiledesktop;

import java.util.Collections;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/**
 * Stands in for the MCP Kotlin SDK's EmptyJsonObject (io.modelcontextprotocol.kotlin.sdk.types.EmptyJsonObject): the
 * shared empty JSON object the SDK types default to.
 */
public final class JsonObjectHolder {
    public static final JsonObject instance = new JsonObject(Collections.<String, JsonElement>emptyMap());

    private JsonObjectHolder() {
    }
}
