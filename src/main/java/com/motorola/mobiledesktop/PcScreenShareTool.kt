package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject

/**
 * The smartconnect_pc_screen_share MCP tool: shares this phone's screen with one paired PC
 * (deviceId / deviceName arguments) through ScreenShareServiceHelper. The service's connect or
 * failure for that client gives the result; McpToolManager removes [listener] afterwards.
 */
class PcScreenShareTool : RequestParamReader(TOOL_NAME) {
    @JvmField
    val service: ScreenShareServiceHelper? = ScreenShareServiceHelper.getInstance(MobileDesktopApplication.instance)

    @JvmField
    var listener: ClientConnectionListener? = null

    suspend fun execute(params: JsonObject): ToolResult {
        return withTimeoutOrNull(REQUEST_TIMEOUT) {
            startScreenShare(params)
        } ?: run {
            MotoDesktopLog.warnNoDetail(TAG, "startScreenShare request timeout")
            errorResult("Screen share request timed out.")
        }
    }

    private suspend fun startScreenShare(params: JsonObject): ToolResult {
        val deviceId = readParam(this, params, "deviceId")
        val deviceName = readParam(this, params, "deviceName")
        val (devices, errResult) = resolveDevices(deviceId, deviceName, DeviceType2.PC)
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
        val device = devices[0] as RemoteClient<*>
        val helper = service ?: return errorResult("Screen share service is not available.")
        val resumed = AtomicBoolean(false)
        return suspendCancellableCoroutine { cont ->
            listener?.let { helper.removeServiceStatusListener(it) }
            val callback =
                object : ClientConnectionListener {
                    override fun onConnect(remoteClient: RemoteClient<*>?) {
                        MotoDesktopLog.debug(TAG, "onConnect")
                        if (!cont.isCancelled && !resumed.getAndSet(true)) {
                            cont.resume(successResult("Successfully started screen share on device %s.".format(device.deviceName)))
                        }
                    }

                    override fun onFailure(remoteClient: RemoteClient<*>?, failureType: Int, message: String?) {
                        MotoDesktopLog.debug(TAG, "onFailure")
                        if (!cont.isCancelled && !resumed.getAndSet(true)) {
                            cont.resume(errorResult("Failed to start screen share on device %s: %s.".format(device.deviceName, message)))
                        }
                    }

                    override fun onStart(remoteClient: RemoteClient<*>?) {}

                    override fun onStop(remoteClient: RemoteClient<*>?) {}
                }
            listener = callback
            cont.invokeOnCancellation {
                MotoDesktopLog.debug(TAG, "startScreenShare cancelled: $it")
                helper.removeServiceStatusListener(callback)
            }
            // Registered before the invite so no connection event is missed.
            helper.addServiceStatusListener(callback)
            helper.inviteConnect2(device)
        }
    }

    companion object {
        private const val REQUEST_TIMEOUT = 30000L
        private const val TAG = "PCScreenShareTool(mcp)"
        private const val TOOL_NAME = "smartconnect_pc_screen_share"
    }
}
