package com.motorola.mobiledesktop

import kotlinx.serialization.json.JsonObject

/**
 * Stands in for the MCP Kotlin SDK's class GetPromptRequestParams (io.modelcontextprotocol.kotlin.sdk.types.GetPromptRequestParams):
 * the params of a prompts/get request, the prompt's name and its string arguments.
 */
class GetPromptParams @JvmOverloads constructor(
    @JvmField val name: String,
    @JvmField val arguments: Map<String, String>? = null,
    @JvmField val meta: JsonObject? = null,
) : RequestParams {
    override fun equals(other: Any?): Boolean =
        other is GetPromptParams && name == other.name && arguments == other.arguments && meta == other.meta

    override fun hashCode(): Int = (name.hashCode() * 31 + (arguments?.hashCode() ?: 0)) * 31 + (meta?.hashCode() ?: 0)

    override fun toString(): String = "GetPromptParams(name=$name, arguments=$arguments, meta=$meta)"
}
