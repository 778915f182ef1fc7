/*
 * Interface exposing a single read-only DeviceStatusResponse through its deviceStatus property.
 */
package com.motorola.iotdevicestatus.model

interface DeviceStatus {
    val deviceStatus: DeviceStatusResponse
}
