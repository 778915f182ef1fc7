package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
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
            startScreenShare(this@PcScreenShareTool, params)
        } ?: run {
            MotoDesktopLog.warnNoDetail(TAG, "startScreenShare request timeout")
            errorResult("Screen share request timed out.")
        }
    }

    /**
     * The listener startScreenShare (StartScreenShareCoroutine) registers on the service: the
     * service's connect or failure for [device] resumes [cont]; [resumed] lets only the first do so.
     */
    fun connectionListener(cont: CancellableContinuation<ToolResult>, resumed: AtomicBoolean, device: RemoteClient<*>): ClientConnectionListener =
        object : ClientConnectionListener {
            override fun onConnect(remoteClient: RemoteClient<*>?) {
                MotoDesktopLog.debug(TAG, "onConnect")
                if (remoteClient != null && remoteClient != device) return
                if (!cont.isCancelled && !resumed.getAndSet(true)) {
                    cont.resume(successResult("Successfully started screen share on device %s.".format(device.deviceName)))
                }
            }

            override fun onFailure(remoteClient: RemoteClient<*>?, failureType: Int, message: String?) {
                MotoDesktopLog.debug(TAG, "onFailure")
                if (remoteClient != null && remoteClient != device) return
                if (!cont.isCancelled && !resumed.getAndSet(true)) {
                    cont.resume(errorResult("Failed to start screen share on device %s: %s.".format(device.deviceName, message)))
                }
            }

            override fun onStart(remoteClient: RemoteClient<*>?) {}

            override fun onStop(remoteClient: RemoteClient<*>?) {}
        }

    companion object {
        private const val REQUEST_TIMEOUT = 30000L
        private const val TAG = "PCScreenShareTool(mcp)"
        private const val TOOL_NAME = "smartconnect_pc_screen_share"
    }
}
