/*
 * Interface exposing a single read-only DevicesStatusResponse through its devicesStatus property.
 */
package com.motorola.iotdevicestatus.model

interface DevicesStatus {
    val devicesStatus: DevicesStatusResponse
}
