/*
 * Signals a failed device registration, carrying the response error and optional message.
 */
package com.motorola.motocloudaccount.exception

import com.motorola.motocloudaccount.model.ResponseError

internal data class RegisterDeviceException(
    val responseError: ResponseError,
    override val message: String? = null,
) : Exception(message)
