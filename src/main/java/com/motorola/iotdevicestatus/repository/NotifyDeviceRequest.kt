/*
 * Sends a notify call telling the receiver device about an event from the sender device, and turns
 * the outcome into either true or an exception. The call is executed synchronously and a transport
 * exception is only logged, which leaves the response null. On any failure the error body is
 * parsed into ResponseError so rate-limit replies reach handleRateLimitError under the "notify"
 * label. A repository exception is then thrown, so this function never returns false.
 */
package com.motorola.iotdevicestatus.repository

import android.util.Log
import com.motorola.iotdevicestatus.api.IoTDeviceStatusApi
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository.Companion.getRepositoryException

internal suspend fun DeviceStatusRepository.notifyDeviceRequest(
    token: String,
    receiverDeviceId: String,
    eventType: String,
    senderDeviceId: String
): Boolean {
    val retrofit = getRetrofit(IoTDeviceStatusApi::class.java)
    val requestCall = retrofit.notify(
        "Bearer $token",
        receiverDeviceId,
        eventType,
        senderDeviceId
    )
    // runCatching stops a thrown transport error from escaping here; the response is then null and
    // the failure path below reports code 500.
    val result = runCatching { requestCall.execute() }
    result.exceptionOrNull()?.let {
        Log.e("IoTDeviceStatusRepository", "Notify device request failed : Error : $it")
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
        response?.handleRateLimitError(
            it,
            "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS",
            "notify"
        )
    }

    // Throw error exception
    throw getRepositoryException(rawErrorString, response?.code() ?: 500)
}
