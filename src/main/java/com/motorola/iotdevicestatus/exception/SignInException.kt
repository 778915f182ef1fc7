/*
 * Sign-in failure holding a string error code and an optional message.
 */
package com.motorola.iotdevicestatus.exception

data class SignInException(val errorCode: String, override val message: String? = null): Exception(message)
