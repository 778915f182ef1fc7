/*
 * Thrown by TokenInterceptor when refreshing or retrying fails, carrying a ResponseError.
 */
package com.motorola.iotdevicestatus.exception

import com.motorola.iotdevicestatus.model.ResponseError

data class RefreshTokenException(val responseError: ResponseError, override val message: String? = null): Exception(message)
