package com.motorola.mobiledesktop

/**
 * Outcome of an MCP tool's device lookup (RequestParamReader.resolveDevices). The tools tell the
 * codes apart by position: 1 and 3 answer with an "open Smart Connect" message, 2 with a device
 * choice, any other with a plain hint. [code] is what ToolContentFactory.errorContent reports.
 */
enum class ErrorCode(@JvmField val code: Int, @JvmField val message: String) {
    ERROR_CODE_DEVICE_FOUND(0, "Device found."),
    ERROR_CODE_NO_DEVICE(1, "No device is connected. Open Smart Connect to connect a device."),
    ERROR_CODE_MULTIPLE_DEVICES(2, "Which device would you like to use?"),
    ERROR_CODE_DEVICE_OFFLINE(3, "The device is not connected. Open Smart Connect to connect it."),
    ERROR_CODE_DEVICE_NOT_FOUND(4, "No matching device was found."),
    ERROR_CODE_UNSUPPORTED_MODE(5, "The device does not support this mode."),
}
