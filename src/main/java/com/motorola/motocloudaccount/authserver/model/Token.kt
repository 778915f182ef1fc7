/*
 * Carries a signed token, an optional array of services and config parameters. It overrides equals
 * and hashCode together so that tokens holding equal arrays match and hash alike, which the
 * generated data-class versions would not do for an array field.
 */
package com.motorola.motocloudaccount.authserver.model

import androidx.annotation.Keep

@Keep
data class Token(
    val signedToken: String?,
    var services: Array<Service>?,
    val configParams: ConfigParams?,
) {
    // Services are compared by content, not by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Token

        if (signedToken != other.signedToken) return false
        // Copied into a local because services is a var, which Kotlin cannot smart-cast from
        // nullable.
        val services = services
        if (services != null) {
            val otherServices = other.services ?: return false
            if (!services.contentEquals(otherServices)) return false
        } else if (other.services != null) {
            return false
        }
        return configParams == other.configParams
    }

    override fun hashCode(): Int {
        var result = signedToken?.hashCode() ?: 0
        result = 31 * result + (services?.contentHashCode() ?: 0)
        result = 31 * result + (configParams?.hashCode() ?: 0)
        return result
    }
}
