package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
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

    /**
     * The paired remote clients the call names: of [deviceType] (ALL or UNKNOWN: every type), then
     * by id when [deviceId] is set, else by name when [deviceName] is set. When that picks none or
     * several, the devices to choose from come back with ERROR_CODE_DEVICE_ID_MISMATCH.
     */
    fun resolveDevices(deviceId: String, deviceName: String, deviceType: DeviceType2): Pair<List<RemoteClient<*>>, ErrorCode> {
        val clients = ArrayList(RemoteClientManager.getInstance().clients).filterIsInstance<RemoteClient<*>>()
        if (clients.isEmpty()) {
            return Pair(emptyList(), ErrorCode.ERROR_CODE_DEVICE_NOT_FOUND)
        }
        val ofType = if (deviceType == DeviceType2.ALL || deviceType == DeviceType2.UNKNOWN) {
            clients
        } else {
            clients.filter { DeviceType2.fromProtocol(it.type) == deviceType }
        }
        if (ofType.isEmpty()) {
            return Pair(emptyList(), ErrorCode.ERROR_CODE_OTHER_DEVICE_TYPE_FOUND)
        }
        val matched = when {
            deviceId.isNotEmpty() -> ofType.filter { DeviceHelper.getInstance().isSameDevice(it.deviceId, deviceId) }
            deviceName.isNotEmpty() -> ofType.filter { it.deviceName.equals(deviceName.trim(), ignoreCase = true) }
            else -> ofType
        }
        MotoDesktopLog.debug(name, "resolveDevices id=$deviceId name=$deviceName type=$deviceType -> ${matched.size}")
        return when (matched.size) {
            1 -> Pair(matched, ErrorCode.ERROR_CODE_DEVICE_FOUND)
            0 -> Pair(ofType, ErrorCode.ERROR_CODE_DEVICE_ID_MISMATCH)
            else -> Pair(matched, ErrorCode.ERROR_CODE_DEVICE_ID_MISMATCH)
        }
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
