/*
 * Runs device and display connection requests for the tool named "smartconnect_connect_device",
 * bounding each by a 30-second timeout. connectDevice, connectDisplay and triggerConnect each run
 * a helper object inside withTimeoutOrNull, passing it this tool. Each returns the helper's
 * ToolResult, or logs a warning and returns an error result when the helper yields null.
 * awaitConnection suspends on a PendingConnectRequest that holds the continuation and a fresh
 * AtomicBoolean, stores it in pendingRequest, registers it with the connection manager and then
 * enables P2P.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class ConnectDeviceTool : RequestParamReader("smartconnect_connect_device") {
    /**
     * Work in this scope runs on the main dispatcher, combined with the context element from
     * CodecOptions.defaultOptions().
     */
    @JvmField val scope: CoroutineScope = CoroutineScope(
        Dispatchers.Main.plus(CodecOptions.defaultOptions())
    )
    @JvmField val settings: PairServiceHelper = PairServiceHelper.getInstance(MobileDesktopApplication.instance)
    @JvmField val deviceManager: NearbyDisplaysRepository = NearbyDisplaysRepository.getInstance()
    @JvmField val connectionManager: RemoteClientManager = RemoteClientManager.getInstance()
    @JvmField var connectionListener: ToolConnectionCallback? = null
    @JvmField var displayTask: DisplayConnectionListener? = null
    /**
     * Set by each awaitConnection call, so it always points to the newest request.
     */
    @JvmField var pendingRequest: PendingConnectRequest? = null

    suspend fun connectDevice(client: RemoteClient<*>?): ToolResult {
        val result =
            withTimeoutOrNull(30000) { DeviceConnectTrigger(client!!, this@ConnectDeviceTool)() }

        if (result == null) {
            MotoDesktopLog.warnNoDetail(ConnectDeviceTool.Companion.TAG, "connectDevice request timeout")
            return errorResult("connectDevice request time out!")
        }
        return result
    }

    private suspend fun awaitConnection(panelSessionId: String?): Any? {
        return suspendCancellableCoroutine { cont: CancellableContinuation<ToolResult?> ->
            val settled = AtomicBoolean(false)
            val pending = PendingConnectRequest(this@ConnectDeviceTool, panelSessionId, cont, settled)
            pendingRequest = pending
            // The listener is registered before P2P is enabled, so callbacks caused by enabling
            // reach it.
            connectionManager.addListener(pending)
            connectionManager.enableP2p()
        }
    }

    suspend fun connectDisplay(clientId: String?): ToolResult {
        val result =
            withTimeoutOrNull(30000) { ConnectDeviceCoroutine3(this@ConnectDeviceTool, clientId)(this) }

        if (result == null) {
            MotoDesktopLog.warnNoDetail(ConnectDeviceTool.Companion.TAG, "connectDisplay request timeout")
            return errorResult("request time out!")
        }
        return result
    }

    suspend fun triggerConnect(clientId: String?): ToolResult {
        val result =
            withTimeoutOrNull(30000) { ConnectDeviceCoroutine4.run(this@ConnectDeviceTool, clientId!!) }

        // A timeout here is reported as the client id not being found, not as a time-out.
        if (result == null) {
            MotoDesktopLog.warnNoDetail(ConnectDeviceTool.Companion.TAG, "triggerConnect request timeout")
            return errorResult("can not find the Client by Id $clientId")
        }
        return result
    }

    companion object {
        private const val TAG = "ConnectDeviceTool(mcp)"
    }
}
