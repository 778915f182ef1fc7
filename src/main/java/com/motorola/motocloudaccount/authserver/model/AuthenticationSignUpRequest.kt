/*
 * Carries the optional name, language and service fields sent when signing up, each defaulting to
 * null.
 */
package com.motorola.motocloudaccount.authserver.model

import com.google.gson.annotations.SerializedName

data class AuthenticationSignUpRequest(

        @SerializedName("firstName")
        val firstName: String? = null,

        @SerializedName("lastName")
        val lastName: String? = null,

        @SerializedName("language")
        var language: String? = null,

        @SerializedName("service")
        val service: String? = null
)
