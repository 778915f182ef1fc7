/*
 * Requests the device list with the token and returns the parsed DevicesResponse when the reply
 * succeeds. On failure, the error body is read through getErrorString and logged. That same text
 * is used for rate-limit handling and as the thrown exception's message.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.DevicesResponse
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.gson

internal suspend fun DeviceStatusRepository.getDevicesRequest(
    token: String
): DevicesResponse? {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val devices = retrofit.getDevices("Bearer $token")

    val response = runCatching {
        devices.execute()
    }.onFailure {
        Log.e("IoTDeviceStatusRepository", "Get devices request failed : Error $it")
    }.getOrNull()

    if (response?.isSuccessful == true) {
        return response.body()
    }

    // A failed call or a missing error body leaves errorString empty rather than null, so neither
    // the log nor the exception ever sees null.
    val errorString = response?.errorBody()?.getErrorString() ?: ""
    Log.e("IoTDeviceStatusRepository", "Request failed with error $errorString")
    errorString.runCatching {
        return@runCatching gson.fromJson(this, ResponseError::class.java)
    }.onFailure {
        ResponseError.getDefaultResponseError()
    }.getOrNull()?.let { responseError ->
        response?.handleRateLimitError(
            responseError = responseError,
            requestType = "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS",
            actionType = "get_all",
        )
    }

    // For example, a 429 reply reaches this line after the handler runs and throws with code 429.
    throw getRepositoryException(errorString, response?.code() ?: 500)
}
