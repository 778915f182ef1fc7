/*
 * Carries the client settings for account sign-in; toString prints every field but shortens the
 * client id.
 */
package com.motorola.motoaccount.utils

import org.apache.commons.lang3.StringUtils

data class MotoIdConfig(
    val clientId: String,
    val realm: String,
    val redirectUrl: String,
    val deviceType: MotoDeviceType,
    val realmKey: String,
    val publicKey: String,
) {
    // Only a shortened form of the client id is shown.
    override fun toString(): String {
        // With width 12, abbreviate keeps ids of up to 12 characters and turns longer ones into
        // their first 9 characters plus "...".
        return "MotoIdConfig(clientId='" + (if (clientId.length > 0) StringUtils.abbreviate(clientId, 12) else "") +
            "', realm='" + realm + "', redirectUrl='" + redirectUrl + "', deviceType=" + deviceType +
            ", realmKey='" + realmKey + "', publicKey='" + publicKey + "')"
    }
}
