package com.motorola.mobiledesktop

// Connects to a paired device unless it is unknown or already online.
object ConnectDeviceCoroutine
{
    suspend fun run(tool: ConnectDeviceTool, deviceId: String): HandlerResult0 = run {
        val device = tool.deviceManager.findPairedDevice(deviceId)
            ?: return tool.errorResult("can not find the paired Device by Id $deviceId")
        when {
            // An online device gets a text result, not an error, and no new client is made.
            device.isOnline -> tool.textResult("Device ${device.deviceName} already on line!")
            else ->
                try {
                    tool.connect(tool.createRemoteClient(device.deviceId))
                }
                catch (e: Exception) {
                    // Failures from creating the client or connecting become an error result. A
                    // null message is replaced by a fixed text.
                    tool.errorResult(e.message ?: "unknown error")
                }
        }
    }
}
