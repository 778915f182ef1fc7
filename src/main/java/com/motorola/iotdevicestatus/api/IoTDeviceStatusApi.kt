/*
 * Declares the Retrofit HTTP endpoints for listing devices, reading and deleting per-device or
 * bulk status, push registration and notification, all relative to the client's base URL. Every
 * method takes the Authorization header value as a parameter and sends it unchanged. Each method
 * returns an unexecuted Call that the caller must execute or enqueue. Endpoints typed with
 * ResponseBody hand back the raw body, which the caller must read and close.
 */
package com.motorola.iotdevicestatus.api

import com.motorola.iotdevicestatus.model.DeleteAllDevicesStatusResponse
import com.motorola.iotdevicestatus.model.DeviceStatusRequest
import com.motorola.iotdevicestatus.model.DeviceStatusResponse
import com.motorola.iotdevicestatus.model.DevicesResponse
import com.motorola.iotdevicestatus.model.DevicesStatusResponse
import com.motorola.iotdevicestatus.model.RegisterPushNotificationRequest
import com.motorola.iotdevicestatus.model.RegisterPushNotificationResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IoTDeviceStatusApi {
    @GET("devices")
    fun getDevices(
        @Header("Authorization") jwtToken: String
    ): Call<DevicesResponse>

    /**
     * deviceId is substituted into the path, and Retrofit URL-encodes it, so a value containing a
     * slash stays one path segment.
     */
    @GET("devices/{deviceId}/status")
    fun getStatus(
        @Header("Authorization") jwtToken: String,
        @Path("deviceId") deviceId: String
    ): Call<DeviceStatusResponse>

    /**
     * Unlike getStatus, this takes no device id and returns all statuses in one
     * DevicesStatusResponse.
     */
    @GET("devices/status")
    fun fetchStatus(
        @Header("Authorization") jwtToken: String
    ): Call<DevicesStatusResponse>

    @PUT("devices/status")
    fun saveStatus(
        @Header("Authorization") jwtToken: String,
        @Body payload: DeviceStatusRequest
    ): Call<ResponseBody>

    @DELETE("devices/{deviceId}/status")
    fun deleteStatus(
        @Header("Authorization") jwtToken: String,
        @Path("deviceId") deviceId: String
    ): Call<ResponseBody>

    @DELETE("devices/status/all")
    fun deleteAllDevicesStatus(
        @Header("Authorization") jwtToken: String
    ): Call<DeleteAllDevicesStatusResponse>

    /**
     * The Boolean is sent as a query string, for example ?shouldDeleteStatus=true.
     */
    @DELETE("devices/{deviceId}/unregister")
    fun unregister(
        @Header("Authorization") jwtToken: String,
        @Path("deviceId") deviceId: String,
        @Query("shouldDeleteStatus") shouldDeleteStatus: Boolean
    ): Call<ResponseBody>

    /**
     * PATCH targets an existing device id, while register below POSTs without an id and gets a
     * typed response.
     */
    @PATCH("devices/{deviceId}/register")
    fun updateRegister(
        @Header("Authorization") jwtToken: String,
        @Path("deviceId") deviceId: String,
        @Body payload: RegisterPushNotificationRequest
    ): Call<ResponseBody>

    @POST("devices/register")
    fun register(
        @Header("Authorization") jwtToken: String,
        @Body payload: RegisterPushNotificationRequest
    ): Call<RegisterPushNotificationResponse>

    @POST("devices/{deviceId}/notify")
    fun notify(
        @Header("Authorization") jwtToken: String,
        @Path("deviceId") deviceId: String,
        @Query("eventType") eventType: String,
        @Query("senderDeviceId") senderDeviceId: String
    ): Call<ResponseBody>
}
