/*
 * Reply to the token call: a signed token, the list of services and config parameters. It
 * overrides equals and hashCode so that the services array is compared by its contents.
 */
package com.motorola.motocloudaccount.token.model

import com.motorola.motocloudaccount.authserver.model.ConfigParams
import com.motorola.motocloudaccount.authserver.model.Service

data class RefreshTokenResponse(
    val signedToken: String,
    val services: Array<Service>,
    val configParams: ConfigParams
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RefreshTokenResponse

        if (signedToken != other.signedToken) return false
        // Under == arrays compare by reference, so contentEquals is needed for two responses with
        // equal services to match.
        if (!services.contentEquals(other.services)) return false
        if (configParams != other.configParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = signedToken.hashCode()
        // contentHashCode keeps hashCode consistent with the content-based equals.
        result = 31 * result + services.contentHashCode()
        result = 31 * result + configParams.hashCode()
        return result
    }
}
