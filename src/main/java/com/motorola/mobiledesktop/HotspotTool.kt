package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.service.HotspotServiceHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject

/**
 * The smartconnect_hotspot MCP tool: shares this phone's hotspot with one paired device
 * (deviceId / deviceName / deviceType arguments). ToolConnectionCallback kind 2 turns the service's
 * connect or failure into the result; McpToolManager removes [stateListener] afterwards.
 */
class HotspotTool : RequestParamReader(TOOL_NAME) {
    @JvmField
    val hotspotService: HotspotServiceHelper = HotspotServiceHelper.getInstance(MobileDesktopApplication.instance)

    @JvmField
    var stateListener: ToolConnectionCallback? = null

    suspend fun execute(params: JsonObject): ToolResult {
        return withTimeoutOrNull(REQUEST_TIMEOUT) {
            startHotspot(params)
        } ?: run {
            MotoDesktopLog.warnNoDetail(TAG, "startHotspot request timeout")
            errorResult("Hotspot request timed out.")
        }
    }

    private suspend fun startHotspot(params: JsonObject): ToolResult {
        val deviceId = readParam(this, params, "deviceId")
        val deviceName = readParam(this, params, "deviceName")
        val deviceType = DeviceType2.parseDeviceType(readParamOrDefault(params, "deviceType", "ALL"))
        val (devices, errResult) = resolveDevices(deviceId, deviceName, deviceType)
        // No match or several matches: the same hints as the other tools.
        if (devices.size != 1) {
            val sc = smartConnectSender
            val hint =
                when (errResult.ordinal) {
                    1 -> SmartConnectSender.sendOpenSmartConnectMessage(sc, errResult.message)
                    2 -> sc.sendToSmartConnectDevices(name, errResult.message, devices, emptyMap<String, Any>())
                    3 -> SmartConnectSender.sendOpenSmartConnectMessage(sc, errResult.message)
                    else -> sc.createHint(errResult.message)
                }
            return ToolResult(listOf(hint), true)
        }
        val device = devices[0]
        val resumed = AtomicBoolean(false)
        return suspendCancellableCoroutine { cont ->
            stateListener?.let { hotspotService.removeServiceStatusListener(it) }
            val listener = ToolConnectionCallback(this, cont, resumed, device, 2)
            stateListener = listener
            cont.invokeOnCancellation {
                MotoDesktopLog.debug(TAG, "startHotspot cancelled: $it")
                hotspotService.removeServiceStatusListener(listener)
            }
            // Registered before the invite so no connection event is missed.
            hotspotService.addServiceStatusListener(listener)
            hotspotService.inviteConnect2(device)
        }
    }

    companion object {
        private const val REQUEST_TIMEOUT = 30000L
        private const val TAG = "HotspotTool(mcp)"
        private const val TOOL_NAME = "smartconnect_hotspot"
    }
}
