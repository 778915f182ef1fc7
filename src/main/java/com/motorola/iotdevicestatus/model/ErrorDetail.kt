/*
 * Error model pairing a numeric code with a text description.
 */
package com.motorola.iotdevicestatus.model

data class ErrorDetail(
    val code: Int,
    val description: String
)
