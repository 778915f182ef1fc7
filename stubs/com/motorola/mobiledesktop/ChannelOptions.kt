package com.motorola.mobiledesktop

/**
 * Stands in for the MCP Kotlin SDK's ProtocolOptions / ServerOptions (io.modelcontextprotocol.kotlin.sdk.shared.ProtocolOptions):
 * the options a protocol end (Channel2) is built with. capabilities is the end's own capability object
 * (ServerCapabilities for a server session); timeoutMillis bounds each outgoing request.
 */
open class ChannelOptions @JvmOverloads constructor(
    @JvmField val capabilities: Any? = null,
    @JvmField val enforceStrictCapabilities: Boolean = false,
    @JvmField val timeoutMillis: Long = 60_000L,
)
