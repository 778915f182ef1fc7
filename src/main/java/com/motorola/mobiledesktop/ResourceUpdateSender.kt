/*
 * Pushes a change in the resource list to connected clients. It builds the list JSON once,
 * announces it through the bridge's capability-change notification, then sends a ResourceUpdated
 * notification for the fixed list URI to every session. If there is no bridge, it only logs and
 * returns. A failed send is logged, and the loop moves on to the next session.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

class ResourceUpdateSender(
    private val server: McpServer,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val server = server
        if (server.bleBridge == null) {
            MotoDesktopLog.info("MCPServer", "updateResources server is not running")
            return
        }

        val list = McpServer.buildListJson(server)
        server.bleBridge?.notifyCapabilityChange(CapabilityChange(list, null))
        MotoDesktopLog.info("MCPServer", "updateResources ntf: $list")
        var iterator = server.sessions.iterator()
        while (iterator.hasNext()) {
            var sessionId = iterator.next()
            MotoDesktopLog.info("MCPServer", "updateResources send ${sessionId.key}")
            try {
                // The bridge is read again on each pass. If it becomes null while the loop runs,
                // every remaining session is skipped through continue rather than failing.
                val bridge = server.bleBridge ?: continue
                bridge.sendToSession(
                    sessionId.value,
                    data = ResourceUpdatedNotification(
                        params = JsonRpcParams("json://mcpserver/list")
                    )
                )
            } catch (err: Throwable) {
                MotoDesktopLog.error("MCPServer", "sendResourceUpdated failed $err")
            }
        }
    }
}
