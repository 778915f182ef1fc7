/*
 * Unregisters a device from the status API, passing shouldDeleteStatus through unchanged as the
 * third call argument. On success it deletes the first-registration flag that the register request
 * stores, so the preference no longer shows a completed registration. Failures go through the same
 * steps of logging, parsing the error body, rate-limit handling under the "unregister" label, and
 * throwing.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException
import com.motorola.iotdevicestatus.util.PreferenceUtils

internal suspend fun DeviceStatusRepository.unregisterDeviceRequest(
    token: String,
    deviceId: String,
    shouldDeleteStatus: Boolean
): Boolean {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val requestCall = retrofit.unregister("Bearer $token", deviceId, shouldDeleteStatus)
    val result = runCatching { requestCall.execute() }
    result.exceptionOrNull()?.let {
        Log.e("IoTDeviceStatusRepository", "Unregister device request failed : Error $it")
    }
    val response = result.getOrNull()
    if (response?.isSuccessful == true) {
        // The flag is removed only after a successful response; on failure it keeps whatever value
        // it had before.
        PreferenceUtils.deleteFirstRegistrationCompleted(application)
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
            "unregister"
        )
    }

    // Throw error exception
    throw getRepositoryException(rawErrorString, response?.code() ?: 500)
}
