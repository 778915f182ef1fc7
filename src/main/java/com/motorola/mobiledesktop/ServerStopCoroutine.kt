/*
 * Notifies bridged sessions, then clears the sessions and drops the bridge.
 */
package com.motorola.mobiledesktop

private suspend fun McpServer.Companion.stop() {
    MotoDesktopLog.d("MCPServer", "Server stop")
    sessionBridge?.notifySessions()
    _sessions.clear()
    sessionBridge = null
}
