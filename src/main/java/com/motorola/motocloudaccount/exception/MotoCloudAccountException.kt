/*
 * Wraps a failure as an error code string plus an optional message.
 */
package com.motorola.motocloudaccount.exception

internal data class MotoCloudAccountException(
    val errorCode: String,
    override val message: String? = null,
) : Exception(message)
