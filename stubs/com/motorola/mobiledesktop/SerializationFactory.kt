package com.motorola.mobiledesktop

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Stands in for the MCP Kotlin SDK's McpJson (io.modelcontextprotocol.kotlin.sdk.shared.McpJson) and its Map.toJson()
 * helper: the one Json configuration the MCP messages are read and written with (unknown keys skipped, since peers
 * may send newer fields; defaults written; nulls left out), and the conversion of plain Kotlin values to JSON.
 */
object SerializationFactory {
    private val mcpJson: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
        explicitNulls = false
    }

    @JvmStatic
    fun json(): Json = mcpJson

    /** Converts each value (JSON, string, number, boolean, map, list, array, null) to a JsonElement. */
    @JvmStatic
    fun toJsonMap(map: Map<String, Any?>): Map<String, JsonElement> = map.mapValues { toJsonElement(it.value) }

    @JvmStatic
    fun toJsonElement(value: Any?): JsonElement =
        when (value) {
            null -> JsonNull
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Char -> JsonPrimitive(value.toString())
            is Enum<*> -> JsonPrimitive(value.name)
            is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJsonElement(it.value) })
            is Iterable<*> -> JsonArray(value.map { toJsonElement(it) })
            is Array<*> -> JsonArray(value.map { toJsonElement(it) })
            else -> JsonPrimitive(value.toString())
        }
}
