/*
 * Runs a file-share request as a coroutine and turns it into a tool result, giving up after 30
 * seconds.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject

class ShareFileTool(label: String): RequestParamReader(label) {
    suspend fun setupShareFile(arguments: JsonObject): ToolResult {
        val resultObj: ToolResult? = withTimeoutOrNull(30000L) { ShareFileCoroutine(this@ShareFileTool, arguments).invoke() as ToolResult? }
        // A timeout and a null result from the coroutine both log and return the timeout error.
        return resultObj ?: run {
            MotoDesktopLog.log("ShareFileTool(mcp)", "setupShareFile request timeout")
            errorResult("File share request timed out.")
        }
    }
}
