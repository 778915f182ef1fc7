/*
 * Holds an access token, a refresh token, their lifetimes, scope and token type.
 */
package com.motorola.motoaccount.utils

data class AccessTokenBean(
    val access_token: String?,
    val expires_in: Long,
    val refresh_expires_in: Long,
    val refresh_token: String?,
    val scope: String,
    val token_type: String
)
