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
 * Stands in for the serializer the kotlinx-serialization plugin generates for the MCP Kotlin SDK's GetPromptRequest
 * (GetPromptRequest.$serializer): reads and writes {method, params: {name, arguments, _meta}}. JSON only.
 */
object GetPromptRequestSerializer : KSerializer<GetPromptRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.GetPromptRequest") {
            element("params", JsonObject.serializer().descriptor)
            element("method", JsonPrimitive.serializer().descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: GetPromptRequest) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("GetPromptRequest is JSON only")
        val params = LinkedHashMap<String, JsonElement>()
        params["name"] = JsonPrimitive(value.params.name)
        value.params.arguments?.let { args -> params["arguments"] = JsonObject(args.mapValues { JsonPrimitive(it.value) }) }
        value.params.meta?.let { params["_meta"] = it }
        output.encodeJsonElement(JsonObject(mapOf("method" to JsonPrimitive(value.method.value), "params" to JsonObject(params))))
    }

    override fun deserialize(decoder: Decoder): GetPromptRequest {
        val input = decoder as? JsonDecoder ?: throw SerializationException("GetPromptRequest is JSON only")
        val obj = input.decodeJsonElement() as? JsonObject ?: throw SerializationException("GetPromptRequest must be an object")
        val params = obj["params"] as? JsonObject
        val built =
            params?.let {
                GetPromptParams(
                    (it["name"] as? JsonPrimitive)?.contentOrNull ?: throw SerializationException("prompts/get needs a name"),
                    (it["arguments"] as? JsonObject)?.mapValues { e -> (e.value as? JsonPrimitive)?.contentOrNull ?: e.value.toString() },
                    it["_meta"] as? JsonObject,
                )
            }
        return GetPromptRequest(if (built != null) 1 else 0, built, RequestMethods.PromptsGet)
    }
}
