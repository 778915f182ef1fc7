/*
 * Token claims: user data plus issue and expiry times in epoch seconds.
 */
package com.motorola.motocloudaccount.model

import java.time.LocalDateTime
import java.time.ZoneOffset

data class JwtPayload(
    val userData: UserDataTokenPayload,
    val iat: Long,
    val exp: Long
) {
    val expirationDate: LocalDateTime
        get() = LocalDateTime.ofEpochSecond(exp, 0, ZoneOffset.UTC)

    /**
     * Counts the token as expired one minute early, so exp=1000 is expired once UTC now passes
     * 940.
     */
    fun isExpired() =
        expirationDate.minusMinutes(1).isBefore(LocalDateTime.now(ZoneOffset.UTC))
}
