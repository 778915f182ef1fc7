/*
 * Carries a ResponseError alongside an optional message passed to Exception.
 */
package com.motorola.iotdevicestatus.exception

import com.motorola.iotdevicestatus.model.ResponseError

data class IoTDeviceStatusException(val responseError: ResponseError, override val message: String? = null): Exception(message)
