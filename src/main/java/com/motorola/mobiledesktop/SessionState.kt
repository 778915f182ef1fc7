package com.motorola.mobiledesktop

/**
 * The smartconnect_stop_feature MCP tool (McpToolManager builds one per call). keepConnected: the
 * stop leaves the connection up - CacheCleanupJob then ejects the streamed apps without
 * disconnecting the display, and a screen-share stop skips its release task.
 */
class SessionState : RequestParamReader("smartconnect_stop_feature") {
    @JvmField
    var keepConnected: Boolean = false
}
