package com.motorola.mobiledesktop

/**
 * Stands in for the MCP Kotlin SDK's interface Feature (io.modelcontextprotocol.kotlin.sdk.server.Feature): a server
 * feature (tool, prompt, resource) registered under its key (the tool or prompt name, the resource uri).
 */
interface Keyed {
    val key: String
}
