/*
 * Uploads a DeviceStatusRequest to the status API with the bearer token and returns true when the
 * server accepts it. On failure the error body is logged and parsed as ResponseError, so
 * rate-limit replies reach handleRateLimitError under the "save" label. A repository exception is
 * then thrown, so callers get either true or an exception.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.DeviceStatusRequest
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException

internal suspend fun DeviceStatusRepository.saveStatusRequest(
    token: String,
    devicesStatus: DeviceStatusRequest
): Boolean {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val requestCall = retrofit.saveStatus(
        "Bearer $token",
        devicesStatus
    )
    val result = runCatching { requestCall.execute() }
    result.exceptionOrNull()?.let {
        Log.e("IoTDeviceStatusRepository", "Save status request failed : Error : $it")
    }
    val response = result.getOrNull()
    if (response?.isSuccessful == true) return true

    // With no response, as after a transport exception, the error string is empty; Gson returns
    // null for empty input, so rate-limit handling is skipped.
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
            "save"
        )
    }

    // Throw error exception
    throw getRepositoryException(rawErrorString, response?.code() ?: 500)
}
