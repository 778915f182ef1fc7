package com.motorola.mobiledesktop;

/**
 * Which MCP context a sampling request asks the client to include
 * (io.modelcontextprotocol.kotlin.sdk.types.IncludeContext), serialized as "none" / "thisServer" /
 * "allServers". LazyFactory2 kind 2 builds its serializer; the names there follow this order.
 */
public enum IncludeContextMode {
    None,
    ThisServer,
    AllServers
}
