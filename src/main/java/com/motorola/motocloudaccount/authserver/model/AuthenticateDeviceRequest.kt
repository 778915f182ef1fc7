/*
 * Device authentication body for Gson; id is non-null, while hash and apiKey may be null.
 */
package com.motorola.motocloudaccount.authserver.model

import com.google.gson.annotations.SerializedName

data class AuthenticateDeviceRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("hash")
    val hash: String?,
    @SerializedName("apiKey")
    val apiKey: String?
)
