/*
 * Wraps one RequestErrorAttributes under the property name error.
 */
package com.motorola.motocloudaccount.authserver.model

data class RequestError(val error: RequestErrorAttributes)
