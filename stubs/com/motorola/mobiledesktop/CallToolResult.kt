package com.motorola.mobiledesktop

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Stands in for the MCP Kotlin SDK's class CallToolResult (io.modelcontextprotocol.kotlin.sdk.types.CallToolResult): the
 * result of a tools/call as it goes over the wire. content holds the encoded content items (text, image, ...);
 * McpServer builds it from the ToolResult a tool returns, McpClient2 reads a ToolResult back from it.
 */
@Serializable
class CallToolResult(
    @JvmField val content: List<JsonElement> = emptyList(),
    @JvmField val isError: Boolean? = false,
    @JvmField val structuredContent: JsonObject? = null,
) : JsonRpcResult
