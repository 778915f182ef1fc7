package com.motorola.mobiledesktop

import kotlinx.serialization.json.JsonObject

/**
 * Result of an MCP tools/call, as the tools hand it back to the server: the content items (text or
 * prompt contents) and whether the call failed. A null isError counts as success.
 */
data class ToolResult @JvmOverloads constructor(
    @JvmField val content: List<PolymorphicValue>,
    @JvmField val isError: Boolean? = false,
    @JvmField val structuredContent: JsonObject? = null,
) {
    companion object
}
