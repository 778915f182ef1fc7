/*
 * Shares a file with exactly one remote device picked from the tool request's parameters. invoke()
 * reads deviceId, deviceName and an optional deviceType (ALL by default) and resolves the matching
 * devices. If the match is not exactly one device, it returns an error ToolResult whose content
 * depends on the resolution status. With a single device it suspends until the ShareManager
 * callback resumes the continuation. Sharing goes through the file share manager, or status 2 is
 * reported at once when the framework lacks URL-fetch support.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.readyfor.trygeturl.TryGetUrlHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.json.JsonObject

class ShareFileCoroutine(
    val request: ShareFileTool,
    val toolRequest: JsonObject
) {
    suspend fun invoke(): Any? {
        val deviceManager = this.request
        val deviceId = RequestParamReader.readParam(deviceManager, this.toolRequest, "deviceId")
        val deviceName = RequestParamReader.readParam(deviceManager, this.toolRequest, "deviceName")
        val deviceResolution = deviceManager.resolveDevices(deviceId, deviceName, DeviceType2.parseDeviceType(RequestParamReader.readParamOrDefault(this.toolRequest, "deviceType", "ALL")))
        val devices = deviceResolution.first
        if (devices.size != 1) {
            val status = deviceResolution.second
            val sc = deviceManager.smartConnectSender
            // Ordinals 1 and 3 both send the open-SmartConnect message, 2 sends to the candidate
            // devices, and any other status, 0 included, only builds a hint.
            val content = when (status.ordinal) {
                1 -> SmartConnectSender.sendOpenSmartConnectMessage(sc, status.message)
                2 -> sc.sendToSmartConnectDevices(deviceManager.name, status.message, devices, emptyMap<String, Any>())
                3 -> SmartConnectSender.sendOpenSmartConnectMessage(sc, status.message)
                else -> sc.createHint(status.message)
            }
            return ToolResult(listOf(content), true)
        }

        val device = devices[0]
        // The callback receives this flag together with the continuation and device.
        val stopFlag = AtomicBoolean(false)
        return suspendCancellableCoroutine(device, stopFlag, deviceManager)
    }

    private suspend fun suspendCancellableCoroutine(device: RemoteClient<*>, stopFlag: AtomicBoolean, deviceManager: ShareFileTool): Any? =
        kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
            val fileShareManager = FileShareManager.getInstance(MobileDesktopApplication.instance)
            val clientDeviceId = device.deviceId
            // ShareManager in its share-status role: tool, continuation, stop flag and device.
            val callback = ShareManager(deviceManager, continuation, stopFlag, device)
            LogUtil.i("FileShareManager", "shareFile deviceId:$clientDeviceId")
            if (!TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL) {
                LogUtil.w("FileShareManager", "shareFile, FW_FEATURE_SUPPORT_TRY_GET_URL not support!")
                callback.notifyShareStatus(2)
            } else {
                // On channel 6 the "path" argument is the target device id.
                fileShareManager.shareInternal(clientDeviceId, 6, callback)
            }
        }
}
