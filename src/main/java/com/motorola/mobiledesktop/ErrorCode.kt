package com.motorola.mobiledesktop

/**
 * Outcome of an MCP tool's device lookup (RequestParamReader.resolveDevices). The tools tell the
 * codes apart by position: 1 and 3 answer with an "open Smart Connect" message, 2 with a choice
 * among the devices handed back, any other with a plain hint. [code] is what
 * ToolContentFactory.errorContent reports.
 */
enum class ErrorCode(@JvmField val code: Int, @JvmField val message: String) {
    /** Exactly one device matched. */
    ERROR_CODE_DEVICE_FOUND(0, "Device found."),
    /** Devices are paired, but none of the requested type. */
    ERROR_CODE_OTHER_DEVICE_TYPE_FOUND(1, "No device of this type is connected. Open Smart Connect to connect one."),
    /** Devices of the type are paired, but the id/name picks none of them or several: the caller asks which. */
    ERROR_CODE_DEVICE_ID_MISMATCH(2, "Which device would you like to use?"),
    /** No device is paired at all. */
    ERROR_CODE_DEVICE_NOT_FOUND(3, "No device is connected. Open Smart Connect to connect a device."),
    /** Devices were found, but none supports the requested display mode. */
    ERROR_CODE_UNSUPPORTED_MODE(4, "The device does not support this display mode."),
}
