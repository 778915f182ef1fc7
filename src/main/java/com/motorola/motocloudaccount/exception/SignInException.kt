/*
 * Signals a failed sign-in, holding the response error and optional message.
 */
package com.motorola.motocloudaccount.exception

import com.motorola.motocloudaccount.model.ResponseError

internal data class SignInException(
    val responseError: ResponseError,
    override val message: String? = null,
) : Exception(message)
