/*
 * Reads the status of one device by id and returns the parsed DeviceStatusResponse on success.
 * Errors travel the same way as in the other requests here. The failure is logged, a parsed
 * ResponseError goes to the rate-limit handler with actionType "get", and the function throws with
 * the reply's code or 500.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.DeviceStatusResponse
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.gson

internal suspend fun DeviceStatusRepository.getStatusRequest(
    token: String, deviceId: String
): DeviceStatusResponse? {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val status = retrofit.getStatus("Bearer $token", deviceId)

    // Exceptions from execute() are logged with their text and swallowed here. The throw at the
    // end is what reports them.
    val response = runCatching {
        status.execute()
    }.onFailure {
        Log.e("IoTDeviceStatusRepository", "Get status request failed : Error : $it")
    }.getOrNull()

    // A success reply with no body returns null, and callers must handle that separately from the
    // thrown failures.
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
            actionType = "get",
        )
    }

    throw getRepositoryException(errorString, response?.code() ?: 500)
}
