package com.motorola.mobiledesktop

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Base of the MCP tools: the tool's name, the text results it hands back, and the readers for the
 * string arguments of a tools/call.
 */
open class RequestParamReader(@JvmField val name: String) {

    /** Builds the tool's hint, action and device-choice contents (WebcamTool, ScreenShareTool, GetPairedDevicesTool, AppStreamingTool). */
    @JvmField
    val smartConnectSender: SmartConnectSender = SmartConnectSender(SmartConnectSender.defaultType)

    fun successResult(text: String): ToolResult = ToolResult(listOf<PolymorphicValue>(TextContent(text)), false)

    fun errorResult(text: String): ToolResult {
        MotoDesktopLog.debug(name, "error result: $text")
        return ToolResult(listOf<PolymorphicValue>(TextContent(text)), true)
    }

    companion object {
        /** The argument's text, or "" when it is absent or not a primitive. */
        @JvmStatic
        fun readParam(tool: RequestParamReader, params: JsonObject, key: String): String {
            val value = params[key]
            if (value !is JsonPrimitive) {
                MotoDesktopLog.debug(tool.name, "missing argument $key")
                return ""
            }
            return value.content
        }

        @JvmStatic
        fun readParamOrDefault(params: JsonObject, key: String, defaultValue: String): String {
            val value = params[key]
            return if (value is JsonPrimitive) value.content else defaultValue
        }
    }
}
