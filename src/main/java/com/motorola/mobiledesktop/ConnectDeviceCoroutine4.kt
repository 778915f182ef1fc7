/*
 * Looks up a paired device by id and answers with an error result when it is unknown. If the
 * connectivity manager already holds a connected remote client for that device, it reports success
 * without connecting. Otherwise it connects through the tool, and any exception other than
 * cancellation becomes an error result.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.cancellation.CancellationException

// Connects to a paired device unless it is unknown or already online.
object ConnectDeviceCoroutine4
{
    suspend fun run(tool: ConnectDeviceTool, deviceId: String): ToolResult = run {
        val device = tool.connectionManager.getDevice(deviceId)
            ?: return tool.errorResult("can not find the paired Device by Id $deviceId")
        when {
            ConnectivityManager2.getInstance(MobileDesktopApplication.instance).findConnectedRemoteClient(device.deviceId) != null -> tool.successResult("Device ${device.deviceName} already on line!")
            else ->
                try {
                    tool.connectDevice(tool.connectionManager.getRemoteClient2(device.deviceId))
                }
                catch (e: CancellationException) {
                    // Rethrown so that coroutine cancellation propagates instead of being reported
                    // as a failed connection.
                    throw e
                }
                catch (e: Exception) {
                    // An exception without a message still yields a readable error.
                    tool.errorResult(e.message ?: "unknown error")
                }
        }
    }
}
