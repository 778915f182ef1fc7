/*
 * Pairs a numeric error code with its description text.
 */
package com.motorola.motocloudaccount.model

data class BaseServerError(
    val code: Int,
    val description: String
)
