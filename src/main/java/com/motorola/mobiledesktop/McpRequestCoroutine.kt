package com.motorola.mobiledesktop

class McpRequestCoroutine(private val manager: McpToolManager) {
    suspend operator fun invoke(request: CallToolRequest): ToolResult {
        MotoDesktopLog.debug("McpToolManager(mcp)", "request $request")
        // The timeout applies inside executeWithTimeout; this wrapper only logs the request and
        // the result content.
        return McpToolManager.executeWithTimeout(this.manager, request).also {
            MotoDesktopLog.debug(
                "McpToolManager(mcp)",
                "ret ${it.content}"
            )
        }
    }
}
