/*
 * Immutable response model carrying only a single deleted flag as a Boolean.
 */
package com.motorola.iotdevicestatus.model

data class DeleteAllDevicesStatusResponse(
    val deleted: Boolean
)
