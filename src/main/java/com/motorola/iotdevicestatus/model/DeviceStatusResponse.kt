/*
 * Status record whose payload is untyped; updatedAt is null when it is omitted.
 */
package com.motorola.iotdevicestatus.model

data class DeviceStatusResponse(
    val lenovoId: String,
    val deviceId: String,
    val updatedAt: String? = null,
    val payload: Any
)
