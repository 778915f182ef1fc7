package com.motorola.mobiledesktop

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Stands in for the serializer the kotlinx-serialization plugin generates for the MCP Kotlin SDK's InitializeResult
 * (InitializeResult.$serializer): reads and writes {protocolVersion, capabilities, serverInfo, instructions, _meta}.
 * JSON only (MCP messages are JSON).
 */
object InitializeResultDescriptor : KSerializer<InitializeResult> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.InitializeResult") {
            element("protocolVersion", JsonPrimitive.serializer().descriptor, isOptional = true)
            element("capabilities", ServerCapabilities.serializer().descriptor)
            element("serverInfo", ImplementationSerializer.INSTANCE.descriptor)
            element("instructions", JsonPrimitive.serializer().descriptor, isOptional = true)
            element("_meta", JsonObject.serializer().descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: InitializeResult) {
        val json = (encoder as? JsonEncoder ?: throw SerializationException("InitializeResult is JSON only")).json
        val fields = LinkedHashMap<String, JsonElement>()
        fields["protocolVersion"] = JsonPrimitive(value.protocolVersion)
        fields["capabilities"] = json.encodeToJsonElement(ServerCapabilities.serializer(), value.capabilities)
        @Suppress("UNCHECKED_CAST")
        fields["serverInfo"] = json.encodeToJsonElement(ImplementationSerializer.INSTANCE as KSerializer<Implementation>, value.serverInfo)
        value.instructions?.let { fields["instructions"] = JsonPrimitive(it) }
        value.meta?.let { fields["_meta"] = it }
        encoder.encodeJsonElement(JsonObject(fields))
    }

    override fun deserialize(decoder: Decoder): InitializeResult {
        val input = decoder as? JsonDecoder ?: throw SerializationException("InitializeResult is JSON only")
        val obj = input.decodeJsonElement() as? JsonObject ?: throw SerializationException("InitializeResult must be an object")
        var seen = 0
        val version = (obj["protocolVersion"] as? JsonPrimitive)?.contentOrNull
        if (version != null) seen = seen or 1
        val capabilities = obj["capabilities"]?.let { input.json.decodeFromJsonElement(ServerCapabilities.serializer(), it) }
        if (capabilities != null) seen = seen or 2
        @Suppress("UNCHECKED_CAST")
        val serverInfo = obj["serverInfo"]?.let { input.json.decodeFromJsonElement(ImplementationSerializer.INSTANCE as KSerializer<Implementation>, it) }
        if (serverInfo != null) seen = seen or 4
        val instructions = (obj["instructions"] as? JsonPrimitive)?.contentOrNull
        if (instructions != null) seen = seen or 8
        val meta = obj["_meta"] as? JsonObject
        if (meta != null) seen = seen or 16
        return InitializeResult(seen, version, capabilities, serverInfo, instructions, meta)
    }
}

/** Stands in for the SDK InitializeResult's generated companion: hands out its serializer. */
class InitializeResultCompanion {
    fun serializer(): KSerializer<InitializeResult> = InitializeResultDescriptor
}
