/*
 * Identifies a token's user by two separate id strings.
 */
package com.motorola.motocloudaccount.model

data class UserDataTokenPayload(
    val userId: String,
    val lenovoId: String
)
