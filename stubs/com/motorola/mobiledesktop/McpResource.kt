package com.motorola.mobiledesktop

import kotlinx.serialization.Serializable

/**
 * Stands in for the MCP Kotlin SDK's class Resource (io.modelcontextprotocol.kotlin.sdk.types.Resource): a resource a
 * server offers, named by its uri. Serializable: resources/list results carry a list of them (LazyFactory2 kind 12).
 */
@Serializable
class McpResource @JvmOverloads constructor(
    @JvmField val uri: String,
    @JvmField val name: String,
    @JvmField val description: String? = null,
    @JvmField val mimeType: String? = null,
) {
    override fun equals(other: Any?): Boolean =
        other is McpResource && uri == other.uri && name == other.name && description == other.description && mimeType == other.mimeType

    override fun hashCode(): Int = listOf(uri, name, description, mimeType).hashCode()

    override fun toString(): String = "Resource(uri=$uri, name=$name, description=$description, mimeType=$mimeType)"
}
