/*
 * Interface exposing a single read-only DevicesResponse through its devices property.
 */
package com.motorola.iotdevicestatus.model

interface DevicesInterface {
    val devices: DevicesResponse
}
