/*
 * Retrofit interface for one POST to the relative path "token", sending a RefreshTokenRequest body
 * with an Authorization header and returning a call for the response.
 */
package com.motorola.motocloudaccount.token.api

import com.motorola.motocloudaccount.token.model.RefreshTokenRequest
import com.motorola.motocloudaccount.token.model.RefreshTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface TokenApi {

    @POST("token")
    fun getRefreshToken(
        @Header("Authorization") jwtToken: String,
        @Body refreshTokenRequest: RefreshTokenRequest
    ): Call<RefreshTokenResponse>
}
