package com.motorola.mobiledesktop

import kotlinx.serialization.json.JsonElement

/**
 * Stands in for the MCP Kotlin SDK's class McpException (io.modelcontextprotocol.kotlin.sdk.shared.McpException): a
 * JSON-RPC error with its code (-32000 connection closed, -32601 method not found, -32603 internal error, ...), its
 * message and optional data. Channel2 throws it for an error response and sends one for a failed request handler.
 */
class RpcException(
    @JvmField val code: Int,
    message: String,
    @JvmField val data: JsonElement? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {
    constructor(code: Int, message: String, cause: Throwable?) : this(code, message, null, cause)
}
