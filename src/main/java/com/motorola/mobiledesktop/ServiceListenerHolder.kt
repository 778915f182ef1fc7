package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.readyforassist.beans.DeviceBean
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * AppStreamingTool's listener on the Ready For Assist app stream (AppStreamHelper.appStreamListeners):
 * the stream's connect (onDeviceFound) or loss (onDeviceLost) resumes the waiting call once, with
 * the same texts as ToolConnectionCallback kind 0. Pause changes (onConnectionChanged) do not end it.
 */
class ServiceListenerHolder(
    private val tool: AppStreamingTool,
    private val continuation: CancellableContinuation<ToolResult>,
    private val resumed: AtomicBoolean,
    private val client: RemoteClient<*>,
) : DeviceCallback2 {

    override fun onDeviceFound(device: DeviceBean?) {
        MotoDesktopLog.debug("AppStreamingTool(mcp)", "onDeviceFound")
        tool.reportAiInvoke(DeviceType2.fromProtocol(client.type))
        finish(tool.successResult(String.format("Streaming %s on %s.", tool.appName, client.deviceName)))
    }

    override fun onDeviceLost(device: DeviceBean?) {
        MotoDesktopLog.debug("AppStreamingTool(mcp)", "onDeviceLost")
        finish(tool.errorResult(String.format("Failed to stream %s on %s: %s.", tool.appName, client.deviceName, "disconnected")))
    }

    override fun onConnectionChanged(device: Long, result: Boolean) {}

    private fun finish(result: ToolResult) {
        if (!continuation.isCancelled && !resumed.getAndSet(true)) {
            continuation.resume(result)
        }
    }
}
