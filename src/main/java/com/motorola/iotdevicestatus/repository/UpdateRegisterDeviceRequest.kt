/*
 * Updates the push notification token of a device that is already registered. Unlike the register
 * request, the device id is passed as a separate argument and the body carries only the package
 * name and token. No preference is changed on success. Errors go through the same logging,
 * parsing, rate-limit handling and throwing, with the "update_register" label.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.RegisterPushNotificationRequest
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException

internal suspend fun DeviceStatusRepository.updateRegisterDeviceRequest(
    token: String,
    deviceId: String,
    pushNotificationToken: String
): Boolean {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val requestCall = retrofit.updateRegister(
        "Bearer $token",
        deviceId,
        RegisterPushNotificationRequest(
            appPackage = application.packageName,
            token = pushNotificationToken
        )
    )
    // execute() blocks the calling thread until the HTTP exchange finishes or throws.
    val result = runCatching { requestCall.execute() }
    result.exceptionOrNull()?.let {
        Log.e("IoTDeviceStatusRepository", "Update register device request failed : Error $it")
    }
    val response = result.getOrNull()
    if (response?.isSuccessful == true) return true

    val rawErrorString = response?.errorBody()?.getErrorString() ?: ""
    Log.e("IoTDeviceStatusRepository", "Request failed with error $rawErrorString")
    // The default error is only looked up; a parse failure leaves the response null
    val errorResponse = runCatching {
        DeviceStatusRepository.gson.fromJson(rawErrorString, ResponseError::class.java)
    }.onFailure { ResponseError.getDefaultResponseError() }.getOrNull()

    // rate limit error handling
    errorResponse?.let {
        // This runs only when both a response and a parsed error exist; its return value is not
        // used, and the throw below follows unless the call itself throws.
        response?.handleRateLimitError(
            it,
            "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS",
            "update_register"
        )
    }

    // Throw error exception
    throw getRepositoryException(rawErrorString, response?.code() ?: 500)
}
