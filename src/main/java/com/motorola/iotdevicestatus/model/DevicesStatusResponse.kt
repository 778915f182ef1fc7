/*
 * Wraps an array of device status records, overriding equality and hashing so that wrappers with
 * element-wise equal arrays match.
 */
package com.motorola.iotdevicestatus.model

data class DevicesStatusResponse(val devices: Array<DeviceStatusResponse>) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so subclass instances never compare equal.
        if (javaClass != other?.javaClass) return false

        other as DevicesStatusResponse

        return devices.contentEquals(other.devices)
    }

    override fun hashCode(): Int {
        return devices.contentHashCode()
    }
}
