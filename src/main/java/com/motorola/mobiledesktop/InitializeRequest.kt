package com.motorola.mobiledesktop

/**
 * Stands in for the MCP Kotlin SDK's class InitializeRequest (io.modelcontextprotocol.kotlin.sdk.types.InitializeRequest):
 * the first request a client sends. Channel2 builds it from the "initialize" params; McpClient2 sends it.
 */
class InitializeRequest(@JvmField val params: InitializeRequestParams) : Request {
    override fun getMethod(): SubscribeMethod = RequestMethods.Initialize

    override fun getParams(): RequestParams = params
}

/**
 * Stands in for the MCP Kotlin SDK's InitializeRequestParams: the protocol version the client speaks, its
 * capabilities and its name/version.
 */
class InitializeRequestParams(
    @JvmField val protocolVersion: String,
    @JvmField val capabilities: ClientCapabilities,
    @JvmField val clientInfo: Implementation,
) : RequestParams

/** The protocol version this end speaks first (the SDK's LATEST_PROTOCOL_VERSION). */
const val LATEST_PROTOCOL_VERSION: String = "2025-06-18"

/** The protocol versions this end accepts from the other (the SDK's SUPPORTED_PROTOCOL_VERSIONS). */
@JvmField
val SUPPORTED_PROTOCOL_VERSIONS: List<String> = listOf(LATEST_PROTOCOL_VERSION, "2025-03-26", "2024-11-05")
