/*
 * Wraps a sign-up reply as a nullable success flag plus a nullable nested AuthSignUpResponse.
 */
package com.motorola.motocloudaccount.authserver.model

import com.google.gson.annotations.SerializedName

data class AuthenticationSignUpResponse(

        @SerializedName("success")
        val success: Boolean?,

        @SerializedName("signUpResponse")
        val signUpResponse: AuthSignUpResponse?
)
