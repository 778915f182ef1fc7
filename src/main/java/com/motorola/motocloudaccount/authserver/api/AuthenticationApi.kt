/*
 * Declares five auth-server HTTP endpoints for Retrofit, covering federated sign-in and sign-up,
 * service sync and device registration and authentication. Each method returns an unexecuted Call
 * that the caller must execute or enqueue to get the Gson-mapped response. Only the sign-in and
 * sign-up calls carry a federated token header, and only syncServices sends an Authorization
 * header.
 */
package com.motorola.motocloudaccount.authserver.api

import com.motorola.motocloudaccount.authserver.model.AuthenticateDeviceRequest
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignInRequest
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignInResponse
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignUpRequest
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignUpResponse
import com.motorola.motocloudaccount.authserver.model.RegisterDeviceRequest
import com.motorola.motocloudaccount.authserver.model.RegisterDeviceResponse
import com.motorola.motocloudaccount.authserver.model.SyncServiceResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthenticationApi {
    /**
     * Realm goes into the URL path here, so Retrofit rejects a null realmId when building the
     * request, while a null federatedToken just leaves the header out.
     */
    @POST("auth-server/sign/in/{realm}")
    fun signIn(
            @Header("federatedtoken") federatedToken: String?,
            @Path("realm") realmId: String?,
            @Body message: AuthenticationSignInRequest
    ): Call<AuthenticationSignInResponse>

    /**
     * Unlike sign-in, realm is a query parameter here, which Retrofit drops when null, and the
     * body itself may be null.
     */
    @POST("auth-server/sign/up/federated")
    fun signUp(
            @Header("federatedtoken") federatedToken: String?,
            @Query("realm") realmId: String?,
            @Body message: AuthenticationSignUpRequest?
    ): Call<AuthenticationSignUpResponse>

    @GET("auth-server/services")
    fun syncServices(
            @Header("Authorization") authToken: String,
            @Query("realm") realmId: String
    ): Call<SyncServiceResponse>

    /**
     * No auth header is sent; a null service leaves the query parameter out.
     */
    @POST("auth-server/device/register")
    fun register(
            @Body message: RegisterDeviceRequest,
            @Query("service") service: String?
    ): Call<RegisterDeviceResponse?>

    @POST("auth-server/device/authenticate")
    fun authenticate(
            @Body message: AuthenticateDeviceRequest,
            @Query("service") service: String?
    ): Call<AuthenticationSignInResponse?>
}
