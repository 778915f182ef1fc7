/*
 * Describes a device registration for push notifications, with the JSON key of each field fixed by
 * SerializedName.
 */
package com.motorola.motocloudaccount.authserver.model

import com.google.gson.annotations.SerializedName

data class RegisterDeviceRequest(
        @SerializedName("id")
        val id: String,

        @SerializedName("pushNotificationToken")
        val pushNotificationToken: String,

        @SerializedName("deviceOs")
        val deviceOs: String = "android",

        @SerializedName("environment")
        val environment: String)
