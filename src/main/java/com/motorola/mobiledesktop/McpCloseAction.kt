/*
 * Closes the given client's session when invoked, logging any exception instead of letting it
 * reach the caller.
 */
package com.motorola.mobiledesktop

@Suppress("unused")
class McpCloseAction(
    private val client: McpClient,
) {
    suspend operator fun invoke() {
        try {
            client.closeSession()
        } catch (e: Exception) {
            ToolHelper.logExceptionString(e, StringBuilder("MCPClient close failed: "), "McpFragment")
        }
    }
}
