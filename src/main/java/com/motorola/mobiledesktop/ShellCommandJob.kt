/*
 * Logs a debug message, then runs the transport's read loop on the session's stderr stream, with a
 * StreamLineHandler bound to the connection as its handler.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

class ShellCommandJob(
    val runner: StdioClientTransport,
    val command: SessionInfo,
    val input: ScreenShareConnection
) {
    suspend fun run(scope: CoroutineScope) {
        StdioClientTransport.logger.debug(DeferredValueSupplier(3))
        StdioClientTransport.readLoop(
            runner,
            scope,
            StreamKind.Stderr,
            command,
            input,
            StreamLineHandler(input, null)
        )
    }
}
