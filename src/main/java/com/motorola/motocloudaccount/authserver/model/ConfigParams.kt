/*
 * Holds configuration sent with sign-in, currently a nullable pollingTime.
 */
package com.motorola.motocloudaccount.authserver.model

import com.google.gson.annotations.SerializedName

data class ConfigParams(@SerializedName("pollingTime")
                        val pollingTime: Int?)
