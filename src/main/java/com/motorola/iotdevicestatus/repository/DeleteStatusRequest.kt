/*
 * Deletes one device's status by id and returns true on a success reply, ignoring the body. A
 * failure follows the same log, parse, rate-limit and throw path, so this function never returns
 * false.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.gson

internal suspend fun DeviceStatusRepository.deleteStatusRequest(
    token: String, deviceId: String
): Boolean {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val call = retrofit.deleteStatus("Bearer $token", deviceId)

    val response = runCatching {
        call.execute()
    }.onFailure {
        Log.e("IoTDeviceStatusRepository", "Delete device status request failed : Error $it")
    }.getOrNull()

    if (response?.isSuccessful == true) {
        return true
    }

    val errorString = response?.errorBody()?.getErrorString() ?: ""
    Log.e("IoTDeviceStatusRepository", "Request failed with error $errorString")
    // The rate-limit handler also needs a response, so a call that threw never reaches it.
    errorString.runCatching {
        return@runCatching gson.fromJson(this, ResponseError::class.java)
    }.onFailure {
        ResponseError.getDefaultResponseError()
    }.getOrNull()?.let { responseError ->
        response?.handleRateLimitError(
            responseError = responseError,
            requestType = "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS",
            actionType = "delete",
        )
    }

    // The error reply's status code is passed along with the body text, so the exception carries
    // both.
    throw getRepositoryException(errorString, response?.code() ?: 500)
}
