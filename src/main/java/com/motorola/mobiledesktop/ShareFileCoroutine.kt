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
        val deviceId = RequestParamReader.readString(deviceManager, this.toolRequest, "deviceId")
        val deviceName = RequestParamReader.readString(deviceManager, this.toolRequest, "deviceName")
        // deviceType defaults to "ALL" when the request omits it.
        val deviceResolution = deviceManager.resolveDevices(deviceId, deviceName, Preconditions.readDeviceType(RequestParamReader.readParamOrDefault(this.toolRequest, "deviceType", "ALL")))
        val devices = deviceResolution.first
        // Only exactly one match proceeds; zero or several devices produce an error result flagged
        // true.
        if (devices.size != 1) {
            val status = deviceResolution.second
            val results = deviceManager.resultFactory
            val content = when (status.ordinal) {
                1 -> results.deviceError(status.message)
                // This ordinal also passes the matched devices into the error.
                2 -> results.multipleDevicesError(deviceManager.deviceType, status.message, devices, emptyMap())
                3 -> results.deviceError(status.message)
                else -> results.genericError(status.message)
            }
            return JsonRpcResult(listOf(content), true)
        }

        val device = devices[0]
        val stopFlag = AtomicBoolean(false)
        return suspendCancellableCoroutine(device, stopFlag, deviceManager)
    }

    /**
     * Nothing in this block resumes the continuation; it is handed to the callback.
     */
    private suspend fun suspendCancellableCoroutine(device: RemoteClient, stopFlag: AtomicBoolean, deviceManager: ShareFileTool): Any? =
        kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
            val fileShareManager = FileShareManager.getInstance(MobileDesktopApplication.instance)
            val clientDeviceId = device.deviceId
            val callback = ShareStatusCallback(deviceManager, continuation, stopFlag, device)
            LogUtil.i("FileShareManager", "shareFile deviceId:$clientDeviceId")
            // Without the framework feature, shareFile is never called and the callback receives
            // status 2 directly.
            if (!TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL) {
                LogUtil.w("FileShareManager", "shareFile, FW_FEATURE_SUPPORT_TRY_GET_URL not support!")
                callback.notifyShareStatus(2)
            } else {
                fileShareManager.shareFile(clientDeviceId, 6, callback)
            }
        }
}
