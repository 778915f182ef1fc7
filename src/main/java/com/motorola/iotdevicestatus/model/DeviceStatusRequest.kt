/*
 * Mutable request carrying an untyped payload; deviceId is null when it is omitted.
 */
package com.motorola.iotdevicestatus.model

data class DeviceStatusRequest(
    var payload: Any,
    var deviceId: String? = null
)
