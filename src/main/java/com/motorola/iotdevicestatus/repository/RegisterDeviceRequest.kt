/*
 * Registers a device's push notification token, along with the app's package name, with the status
 * API. A successful response stores the first-registration flag in PreferenceUtils before
 * returning true. Any failure is logged and its error body is parsed, rate-limit errors go to
 * handleRateLimitError under the "register" label, and then an exception is thrown.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.RegisterPushNotificationRequest
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException
import com.motorola.iotdevicestatus.util.PreferenceUtils

internal suspend fun DeviceStatusRepository.registerDeviceRequest(
    token: String,
    deviceId: String,
    pushNotificationToken: String
): Boolean {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val requestCall = retrofit.register(
        "Bearer $token",
        RegisterPushNotificationRequest(
            deviceId = deviceId,
            appPackage = application.packageName,
            token = pushNotificationToken
        )
    )
    val result = runCatching { requestCall.execute() }
    result.exceptionOrNull()?.let {
        Log.e("IoTDeviceStatusRepository", "Register device request failed : Error : $it")
    }
    val response = result.getOrNull()
    if (response?.isSuccessful == true) {
        // The flag is written only after the server accepts the call, so a failed attempt leaves
        // it unset; the unregister request deletes the same flag.
        PreferenceUtils.setFirstRegistrationCompleted(application)
        return true
    }
    val rawErrorString = response?.errorBody()?.getErrorString() ?: ""
    Log.e("IoTDeviceStatusRepository", "Request failed with error $rawErrorString")
    // The default error is only looked up; a parse failure leaves the response null
    val errorResponse = runCatching {
        DeviceStatusRepository.gson.fromJson(rawErrorString, ResponseError::class.java)
    }.onFailure { ResponseError.getDefaultResponseError() }.getOrNull()

    // rate limit error handling
    errorResponse?.let {
        response?.handleRateLimitError(
            it,
            "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS",
            "register"
        )
    }

    // Throw error exception
    throw getRepositoryException(rawErrorString, response?.code() ?: 500)
}
