/*
 * Request body that Gson serializes for the token call: service name, device, OS and app details,
 * where only pushNotificationToken may be null.
 */
package com.motorola.motocloudaccount.token.model

data class RefreshTokenRequest(
    val service: String,
    val model: String,
    val manufacturer: String,
    val fingerprint: String,
    val appVersion: String,
    val appPackage: String,
    val osType: String,
    val osVersion: String,
    val osSdkVersion: String,
    val deviceType: String,
    val channelId: String,
    val pushNotificationToken: String?
)
