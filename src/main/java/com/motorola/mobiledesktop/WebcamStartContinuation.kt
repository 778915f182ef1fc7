package com.motorola.mobiledesktop

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonObject

/**
 * Starts the webcam for exactly one PC device named by deviceId or deviceName in the request. It
 * returns an error-flagged hint if the lookup does not give exactly one device, if that device's
 * SC type is not 2, or if the service already has a remote client. Otherwise it sets the device's
 * service ids, then suspends until the registered ToolConnectionCallback resumes the continuation.
 */
internal suspend fun startWebcam(
  tool: WebcamTool,
  params: JsonObject,
): ToolResult {
  val deviceId = RequestParamReader.readParam(tool, params, "deviceId")
  val deviceName = RequestParamReader.readParam(tool, params, "deviceName")
  val (devices, errResult) = tool.resolveDevices(deviceId, deviceName, DeviceType2.PC)
  // Both zero and several matches end here, each returning a result holding a single hint.
  if (devices.size != 1) {
    val sc = tool.smartConnectSender
    // The kind of lookup failure decides which hint is sent back.
    val hintJson =
      when (errResult.ordinal) {
        1 -> SmartConnectSender.sendOpenSmartConnectMessage(sc, errResult.message)
        2 ->
          sc.sendToSmartConnectDevices(
            tool.name,
            errResult.message,
            devices,
            emptyMap<String, Any>(),
          )
        3 -> SmartConnectSender.sendOpenSmartConnectMessage(sc, errResult.message)
        else -> sc.createHint(errResult.message)
      }
    return ToolResult(listOf(hintJson), true)
  }
  val device = devices[0]
  val sc = tool.smartConnectSender
  if (device.getScType() != 2) {
    val noSupport =
      if (deviceName.isEmpty()) {
        "No device supporting Webcam was found."
      } else {
        "Device %s does not support Webcam.".format(deviceName)
      }
    return ToolResult(listOf(sc.createHint(noSupport)), true)
  }
  val service = tool.service
  if (service.getRemoteClient() != null) {
    return tool.errorResult(
      "Webcam is already in use on device %s.".format(service.getRemoteClient().getDeviceName()),
    )
  }
  device.setSrcServiceId(19)
  device.setServiceId(3)
  val connected = AtomicBoolean(false)
  return suspendCancellableCoroutine { cont ->
    tool.session?.let { service.removeServiceStatusListener(it) }
    val listener = ToolConnectionCallback(tool, cont, connected, device, 3)
    tool.session = listener
    // If the caller is cancelled, ConnectCancelAction runs with this new listener.
    cont.invokeOnCancellation(ConnectCancelAction(tool, listener, 12))
    service.addServiceStatusListener(listener)
    // The invite is sent only after the listener is registered, so a status change caused by the
    // invite reaches the callback.
    service.inviteConnect2(device)
  }
}
