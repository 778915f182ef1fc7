package com.motorola.motocloudaccount.motocloudaccount.model

import com.motorola.motocloudaccount.authserver.model.Service

/**
 * Tokens handed to a TokenCallback: the user's refresh token (null before sign-in), the service
 * token used as bearer credential (empty until one was fetched) and the services listed with them.
 */
data class TokenResponse(
    val refreshToken: String?,
    val serviceToken: String,
    val services: Array<Service>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenResponse) return false
        return refreshToken == other.refreshToken && serviceToken == other.serviceToken &&
            services.contentEquals(other.services)
    }

    override fun hashCode(): Int {
        var result = refreshToken?.hashCode() ?: 0
        result = 31 * result + serviceToken.hashCode()
        result = 31 * result + services.contentHashCode()
        return result
    }

    // The tokens are credentials: only their presence is printed.
    override fun toString(): String =
        "TokenResponse(refreshToken=${if (refreshToken == null) "null" else "***"}, " +
            "serviceToken=${if (serviceToken.isEmpty()) "" else "***"}, services=${services.map { it.name }})"
}
