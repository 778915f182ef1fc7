/*
 * Runs one MCP tool call for a debug fragment and reports it as a single log line tagged SC_TEST.
 * run turns a flat JSON object into string arguments, calls the fragment's client, and logs the
 * label with RESULT:SUCCESS, RESULT:TOOL_ERROR or RESULT:FAILED plus a reason.
 */
package com.motorola.mobiledesktop

import android.util.Log
import com.motorola.mobiledesktop.dbg.ui.McpFragment
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Invokes a single MCP tool and logs the outcome under the SC_TEST tag.
 */
internal class McpToolCallRunner(
    private val paramsJson: String,
    private val label: String,
    private val fragment: McpFragment,
    private val toolName: String
) {
    suspend fun run() {
        val argMap = mutableMapOf<String, Any>()
        // For {"q":"x","n":3} the map gets q="x" and n="3", since each value is taken as primitive
        // content; a nested object or array throws, so the tool is never called.
        if (paramsJson != "{}") {
            try {
                Json.parseToJsonElement(paramsJson).jsonObject.forEach { (key, value) ->
                    argMap[key] = value.jsonPrimitive.content
                }
            } catch (e: Exception) {
                CommonUtils2.appendAndLogError(e, StringBuilder("$label RESULT:FAILED reason=PARAM_PARSE_ERROR msg="), "SC_TEST")
                return
            }
        }

        try {
            // A null client makes the !! throw, which is caught below and logged with reason
            // EXCEPTION.
            val result = fragment.mMcpClient!!.callTool(toolName, argMap)
            // Only the first content item is logged; newlines become a literal \n so the result
            // stays on one log line.
            val contentText = result.content.firstOrNull()
                .let { content ->
                    when (content) {
                        is TextContent -> content.text ?: ""
                        null -> ""
                        else -> content.toString()
                    }
                }
                .replace("\n", "\\n").replace("\r", "")

            // A null isError counts as success.
            if (result.isError == true) {
                Log.w("SC_TEST", "$label RESULT:TOOL_ERROR text=$contentText")
            } else {
                Log.i("SC_TEST", "$label RESULT:SUCCESS text=$contentText")
            }
        } catch (e: Exception) {
            CommonUtils2.appendAndLogError(e, StringBuilder("$label RESULT:FAILED reason=EXCEPTION msg="), "SC_TEST")
        }
    }
}
