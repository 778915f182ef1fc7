package com.motorola.mobiledesktop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Stands in for the MCP Kotlin SDK's class ServerCapabilities (io.modelcontextprotocol.kotlin.sdk.types.ServerCapabilities):
 * what a server offers, sent in its InitializeResult. A null entry means the server does not offer it; the
 * prompts/resources/tools entries carry their options (e.g. {"listChanged":true}). McpServerSession checks
 * outgoing requests and notifications against these fields; extensions holds any further capability by name.
 */
@Serializable
class ServerCapabilities(
    @JvmField val logging: JsonObject? = null,
    @JvmField val prompts: JsonObject? = null,
    @JvmField val resources: JsonObject? = null,
    @JvmField val tools: JsonObject? = null,
    @JvmField @SerialName("experimental") val extensions: JsonObject? = null,
) {
    override fun equals(other: Any?): Boolean =
        other is ServerCapabilities && logging == other.logging && prompts == other.prompts &&
            resources == other.resources && tools == other.tools && extensions == other.extensions

    override fun hashCode(): Int = listOf(logging, prompts, resources, tools, extensions).hashCode()

    override fun toString(): String =
        "ServerCapabilities(logging=$logging, prompts=$prompts, resources=$resources, tools=$tools, extensions=$extensions)"
}
