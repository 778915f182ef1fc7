/*
 * Push-registration request where only appPackage is required; deviceType defaults to MOBILE.
 */
package com.motorola.iotdevicestatus.model

data class RegisterPushNotificationRequest(
    val deviceId: String? = null,
    val deviceType: String = "MOBILE",
    val appPackage: String,
    val token: String? = null
)
