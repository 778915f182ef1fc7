/*
 * Immutable device record; all four fields are required, non-null strings.
 */
package com.motorola.iotdevicestatus.model

data class DevicesResponse(
    val deviceId: String,
    val deviceType: String,
    val createdAt: String,
    val updatedAt: String
)
