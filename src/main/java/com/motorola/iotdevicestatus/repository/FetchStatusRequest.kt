/*
 * Fetches device statuses for the given token and returns the parsed DevicesStatusResponse on
 * success. That result may itself be null if the reply had no body. Every other outcome is logged,
 * offered to rate-limit handling and then thrown.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.DevicesStatusResponse
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.gson

internal suspend fun DeviceStatusRepository.fetchStatusRequest(
    token: String
): DevicesStatusResponse? {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val call = retrofit.fetchStatus("Bearer $token")

    val response = runCatching {
        call.execute()
    }.onFailure {
        Log.e("IoTDeviceStatusRepository", "Fetch status request failed : Error : $it")
    }.getOrNull()

    // isSuccessful is true only for 2xx codes, so a 3xx or 4xx reply falls through to the error
    // path.
    if (response?.isSuccessful == true) {
        return response.body()
    }

    val errorString = response?.errorBody()?.getErrorString() ?: ""
    Log.e("IoTDeviceStatusRepository", "Request failed with error $errorString")
    // The actionType "fetch" is what tells this request apart for the handler. The requestType is
    // shared by all the status requests here.
    errorString.runCatching {
        return@runCatching gson.fromJson(this, ResponseError::class.java)
    }.onFailure {
        ResponseError.getDefaultResponseError()
    }.getOrNull()?.let { responseError ->
        response?.handleRateLimitError(
            responseError = responseError,
            requestType = "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS",
            actionType = "fetch",
        )
    }

    throw getRepositoryException(errorString, response?.code() ?: 500)
}
