package com.motorola.motocloudaccount.utils

import android.util.Base64

import com.google.gson.Gson
import com.motorola.motocloudaccount.model.JwtPayload

object JwtUtils {

    private val gson = Gson()

    /**
     * Extract the payload from JWT token as custom data class [JwtPayload].
     *
     * @param token JWT token.
     *
     * @return [JwtPayload]
     */
    fun getPayload(token: String): JwtPayload {
        // The payload is the second dot-separated part. A token with no '.' throws
        // IndexOutOfBoundsException here.
        val split = token.split(".")
        val payload =
            Base64.decode(split[1], Base64.DEFAULT)
                .toString(Charsets.UTF_8)
        // The payload JSON is mapped straight onto JwtPayload, and no signature is checked.
        return gson.fromJson(payload, JwtPayload::class.java)
    }

    /**
     * Checks if the given JWT token is expired based on its payload.
     *
     * @param token The JWT token to check for expiration. This should be a valid
     *              JWT string, including its header, payload, and signature.
     *
     * @return `true` if the token is expired, `false` if the token is still valid.
     */
    fun isTokenExpired(token: String): Boolean = getPayload(token).isExpired()
}
