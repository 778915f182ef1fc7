/*
 * Registration response carrying only the deviceId as a non-null string.
 */
package com.motorola.iotdevicestatus.model

data class RegisterPushNotificationResponse(
    val deviceId: String
)
