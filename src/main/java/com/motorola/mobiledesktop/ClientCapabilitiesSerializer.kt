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
import kotlinx.serialization.json.booleanOrNull

/**
 * Stands in for the serializer the kotlinx-serialization plugin generates for the MCP Kotlin SDK's ClientCapabilities
 * (ClientCapabilities.$serializer): {sampling, roots: {listChanged}, elicitation, experimental}, each optional. JSON only.
 */
object ClientCapabilitiesSerializer : KSerializer<ClientCapabilities> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ClientCapabilities") {
            element("sampling", JsonObject.serializer().descriptor, isOptional = true)
            element("roots", JsonObject.serializer().descriptor, isOptional = true)
            element("elicitation", JsonObject.serializer().descriptor, isOptional = true)
            element("experimental", JsonObject.serializer().descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: ClientCapabilities) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("ClientCapabilities is JSON only")
        val fields = LinkedHashMap<String, JsonElement>()
        value.sampling?.let { fields["sampling"] = it }
        value.roots?.let { roots ->
            fields["roots"] = JsonObject(roots.listChanged?.let { mapOf("listChanged" to JsonPrimitive(it)) } ?: emptyMap())
        }
        value.elicitation?.let { fields["elicitation"] = it }
        value.experimental?.let { fields["experimental"] = it }
        output.encodeJsonElement(JsonObject(fields))
    }

    override fun deserialize(decoder: Decoder): ClientCapabilities {
        val input = decoder as? JsonDecoder ?: throw SerializationException("ClientCapabilities is JSON only")
        val obj = input.decodeJsonElement() as? JsonObject ?: throw SerializationException("ClientCapabilities must be an object")
        val roots = obj["roots"] as? JsonObject
        var seen = 0
        if (obj["sampling"] is JsonObject) seen = seen or 1
        if (roots != null) seen = seen or 2
        if (obj["elicitation"] is JsonObject) seen = seen or 4
        if (obj["experimental"] is JsonObject) seen = seen or 8
        val listChanged = (roots?.get("listChanged") as? JsonPrimitive)?.booleanOrNull
        return ClientCapabilities(
            seen,
            obj["sampling"] as? JsonObject,
            roots?.let { ClientCapabilitiesRoots(if (listChanged != null) 1 else 0, listChanged) },
            obj["elicitation"] as? JsonObject,
            obj["experimental"] as? JsonObject,
        )
    }
}

/** Stands in for the SDK ClientCapabilities' generated companion: hands out its serializer. */
class ClientCapabilitiesCompanion {
    fun serializer(): KSerializer<ClientCapabilities> = ClientCapabilitiesSerializer
}
