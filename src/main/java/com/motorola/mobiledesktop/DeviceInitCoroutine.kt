/*
 * Reads the app name, device id, device name and device type from a JSON request. It rejects an
 * empty app name and some device types for the current device. It then sends the call, by the
 * device type's ordinal, to one of the tool's connect, picker or resolve paths, and returns that
 * path's ToolResult.
 */
package com.motorola.mobiledesktop

import kotlinx.serialization.json.JsonObject

class DeviceInitCoroutine(val tool: AppStreamingTool, val params: JsonObject) {
	suspend fun invoke(): ToolResult {
		tool.appName = RequestParamReader.readParam(tool, params, "appName")
		val deviceId = RequestParamReader.readParam(tool, params, "deviceId")
		val deviceName = RequestParamReader.readParam(tool, params, "deviceName")
		// When the request has no deviceType, "ALL" is parsed instead.
		val deviceType = DeviceType2.parseDeviceType(RequestParamReader.readParamOrDefault(params, "deviceType", "ALL"))

		if (tool.appName.isEmpty()) return tool.errorResult("An app name must be provided.")

		// A TV device refuses TV as the requested type, and any other device refuses PHONE.
		if ((tool.isTvDevice && deviceType == DeviceType2.TV) || (!tool.isTvDevice && deviceType == DeviceType2.PHONE))
			return tool.errorResult(String.format("not support device type %s!", deviceType))

		return when (deviceType.ordinal) {
			1, 2, 3 ->
				tool.connectAndStream(deviceId, deviceName, deviceType)
			4 -> {
				val tuple = tool.getPackageByAppName(tool.appName, false, "")
				// validateAppName yields an error result or null; only on null does it connect,
				// passing the found display and the package from tuple to the device picker.
				tool.validateAppName(tuple) ?: tool.connectDisplay(deviceId, "", tool.createDefaultResult()) { found ->
					tool.showDevicePicker(tuple!!.first, found)
				}
			}
			5 ->
				tool.resolveAndStream(deviceId, deviceName, deviceType)
			else -> {
				val errorCode = ErrorCode.ERROR_CODE_DEVICE_FOUND
				tool.errorResult("Unknown device type.")
			}
		}
	}
}
