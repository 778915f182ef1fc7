/*
 * Sends the delete-all-statuses call with the caller's token and returns the parsed body when the
 * reply succeeds. If the call throws or the reply is an error, it logs the failure and passes a
 * parsed ResponseError to the rate-limit handler. It then throws a repository exception.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.DeleteAllDevicesStatusResponse
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.gson

internal suspend fun DeviceStatusRepository.deleteAllDevicesStatusRequest(
    token: String
): DeleteAllDevicesStatusResponse? {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val call = retrofit.deleteAllDevicesStatus("Bearer $token")

    // execute() blocks until the reply arrives. Any thrown failure becomes a null response, which
    // the code below handles like an error reply.
    val response = runCatching {
            call.execute()
        }.onFailure {
            Log.e("IoTDeviceStatusRepository", "Delete all devices status request failed : Error $it")
        }.getOrNull()

    if (response?.isSuccessful == true) {
        return response.body()
    }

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
            actionType = "delete_all",
        )
    }

    // With no response the code becomes 500, so a dropped connection surfaces as a 500 with an
    // empty message.
    throw getRepositoryException(errorString, response?.code() ?: 500)
}
