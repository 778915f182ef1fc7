/*
 * Models a sign-up response that Gson fills by the serialized names. It overrides equality,
 * hashing and text output so that the services array is compared, hashed and printed by its
 * elements rather than by array identity.
 */
package com.motorola.motocloudaccount.authserver.model

import com.google.gson.annotations.SerializedName

data class AuthSignUpResponse(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("signedToken")
        val signedToken: String? = null,
        @SerializedName("services")
        val services: Array<Service> = arrayOf(),
        @SerializedName("configParams")
        val configParams: ConfigParams
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthSignUpResponse

        if (url != other.url) return false
        if (signedToken != other.signedToken) return false
        // Compares element by element, so two responses with distinct arrays holding equal
        // services still count as equal.
        if (!services.contentEquals(other.services)) return false
        return configParams == other.configParams
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (signedToken?.hashCode() ?: 0)
        // Hashes by content to stay consistent with the contentEquals check in equals.
        result = 31 * result + services.contentHashCode()
        result = 31 * result + configParams.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthSignUpResponse(url=" + url + ", signedToken=" + signedToken + ", services=" +
                services.contentToString() + ", configParams=" + configParams + ")"
    }
}
