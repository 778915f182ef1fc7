/*
 * Signals a failed device authentication, carrying the server's response error and optional
 * message.
 */
package com.motorola.motocloudaccount.exception

import com.motorola.motocloudaccount.model.ResponseError

internal data class AuthenticateDeviceException(
    val responseError: ResponseError,
    override val message: String? = null,
) : Exception(message)
