package com.motorola.iotdevicestatus.repository

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import com.motorola.iotdevicestatus.DeviceStatusClient.Companion.deviceStatusClient
import com.motorola.iotdevicestatus.exception.IoTDeviceStatusException
import com.motorola.iotdevicestatus.exception.SignInException
import com.motorola.iotdevicestatus.model.DeleteAllDevicesStatusResponse
import com.motorola.iotdevicestatus.model.DeviceStatusRequest
import com.motorola.iotdevicestatus.model.DeviceStatusResponse
import com.motorola.iotdevicestatus.model.DevicesResponse
import com.motorola.iotdevicestatus.model.DevicesStatusResponse
import com.motorola.iotdevicestatus.model.ErrorDetail
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.util.PreferenceUtils
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceStatusRepository(
    internal val application: Application,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(application) {

    /**
     * Taken once, when the repository is built, from the client returned by
     * DeviceStatusClient.getDeviceStatusClient.
     */
    private val motoCloudAccountInstance: MotoCloudAccountClient? =
        application.deviceStatusClient.motoCloudAccountInstance

    /**
     * Registers the device, unless its first registration was already completed
     * @param deviceId the device id
     * @param pushNotificationToken the push notification token
     * @return true if the device was registered successfully, false otherwise
     */
    suspend fun register(deviceId: String, pushNotificationToken: String): Boolean {

        // Once the first registration is marked complete, this returns true before any token fetch
        // or rate-limit check, so repeated calls never throw SignInException.
        if (PreferenceUtils.getFirstRegistrationCompleted(application)) {
            return true
        }

        val response = getToken()
        val token = response.serviceToken
        // The token is checked before checkRateLimit runs, so a signed-out call fails with
        // SignInException without reaching the rate-limit step.
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        // Every operation in this repository passes the same key,
        // NEXT_AVAILABLE_REQUEST_DEVICE_STATUS, and differs only in the operation label.
        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "register")

        // The work runs on defaultDispatcher, which is Dispatchers.IO unless another dispatcher is
        // passed to the constructor.
        return withContext(defaultDispatcher) {
            registerResult(token, deviceId, pushNotificationToken)
        }
    }

    private suspend fun registerResult(
        token: String,
        deviceId: String,
        pushNotificationToken: String
    ): Boolean {

        // Setting this flag is what makes later register calls return early; unregisterResult
        // clears it again. registerDeviceRequest sets it once the server accepted the device.
        return registerDeviceRequest(token, deviceId, pushNotificationToken)
    }

    /**
     * Updates the registration of the device
     * @param deviceId the device id
     * @param pushNotificationToken the push notification token
     * @return true if the registration was updated successfully, false otherwise
     * (also when the signed token is not set)
     */
    suspend fun updateRegister(deviceId: String, pushNotificationToken: String): Boolean {

        val response = getToken()
        val token = response.serviceToken
        // Unlike the other operations, a missing token here is logged and reported as false rather
        // than thrown, so callers must check the result.
        if (token == null) {
            Log.e(TAG, "It's not possible to update register due to signed token not set")
            return false
        }

        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "update_register")

        return withContext(defaultDispatcher) {
            updateRegisterResult(token, deviceId, pushNotificationToken)
        }
    }

    private suspend fun updateRegisterResult(
        token: String,
        deviceId: String,
        pushNotificationToken: String
    ): Boolean {

        return updateRegisterDeviceRequest(token, deviceId, pushNotificationToken)
    }

    /**
     * Changes the state of registered for a device
     * This operation remove saved status for the device if shouldDeleteStatus is true
     * @param deviceId the device id
     * @param shouldDeleteStatus whether the saved status of the device is deleted as well
     * @return true if the state changed successfully, false otherwise
     */
    suspend fun unregister(deviceId: String, shouldDeleteStatus: Boolean): Boolean {

        val response = getToken()
        val token = response.serviceToken
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "unregister")

        return withContext(defaultDispatcher) {
            unregisterResult(token, deviceId, shouldDeleteStatus);
        }
    }

    private suspend fun unregisterResult(
        token: String,
        deviceId: String,
        shouldDeleteStatus: Boolean
    ): Boolean {

        // The server removes the saved status too when shouldDeleteStatus is true;
        // unregisterDeviceRequest clears the first-registration flag once it succeeded, so the next
        // register call runs in full.
        return unregisterDeviceRequest(token, deviceId, shouldDeleteStatus)
    }

    /**
     * Gets the devices registered for the user
     * @return a DevicesResponse containing the list of devices registered
     */
    suspend fun getDevices(): DevicesResponse {

        val response = getToken()
        val token = response.serviceToken
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        // The label passed here ("get_all") is distinct from the one for a single device ("get").
        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "get_all")

        return withContext(defaultDispatcher) {
            getDevicesResult(token)
        }
    }

    private suspend fun getDevicesResult(
        token: String
    ): DevicesResponse {

        return getDevicesRequest(token)
            ?: throw getRepositoryException("Empty get devices response", 500)
    }

    /**
     * Save or update one device status
     * @param devicesStatus containing all the information to be updated
     * @return true if the status of devices saves or update successfully, false otherwise
     */
    suspend fun saveStatus(
        devicesStatus: DeviceStatusRequest
    ): Boolean {

        val response = getToken()
        val token = response.serviceToken
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "save")

        return withContext(defaultDispatcher) {
            saveStatusResult(token, devicesStatus)
        }
    }

    private suspend fun saveStatusResult(
        token: String,
        status: DeviceStatusRequest
    ): Boolean {

        return saveStatusRequest(token, status)
    }

    /**
     * Notifies the receiver device of an event sent by the sender device
     * @return true if the notification was sent successfully, false otherwise
     */
    suspend fun notify(eventType: String, receiverDeviceId: String, senderDeviceId: String): Boolean {

        val response = getToken()
        val token = response.serviceToken
        // The token must be present before the receiver can be notified; a missing token surfaces
        // as SignInException("SIGNED_TOKEN_NOT_SET").
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "notify")

        return withContext(defaultDispatcher) {
            // The argument order differs from notify's parameter order: receiverDeviceId comes
            // before eventType here.
            notifyResult(token, receiverDeviceId, eventType, senderDeviceId)
        }
    }

    private suspend fun notifyResult(
        token: String,
        receiverDeviceId: String,
        eventType: String,
        senderDeviceId: String
    ): Boolean {

         return notifyDeviceRequest(token, receiverDeviceId, eventType, senderDeviceId)
    }


    /**
     * Gets the status for all devices
     * @return DevicesStatusResponse containing the status for all devices
     */
    suspend fun fetchStatus(): DevicesStatusResponse {

        val response = getToken()
        val token = response.serviceToken
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "fetch")

        return withContext(defaultDispatcher) {
            fetchStatusResult(token)
        }
    }

    private suspend fun fetchStatusResult(
        token: String
    ): DevicesStatusResponse {

        return fetchStatusRequest(token)
            ?: throw getRepositoryException("Empty fetch status response", 500)
    }

    /**
     * Sample body of a fetch status reply: the status of one device, as the local replacement
     * server answers it.
     */
    internal val sampleFetchStatusJson: String get() {
        val json = "{\n" +
                "  \"devices_status\": [\n" +
                "    {\n" +
                "      \"user_device_id\": \"00c11ab1-7429-41f7-aecf-b74b946f117d\",\n" +
                "      \"status\": [\n" +
                "        {\n" +
                "          \"pi\": \"1\",\n" +
                "          \"dt\": 1,\n" +
                "          \"ct\": 1651233199.000014,\n" +
                "          \"rt\": 1651233199.000014,\n" +
                "          \"bt\": 1651233199.000014,\n" +
                "          \"tm\": 1651233199.000014,\n" +
                "          \"dc\": [\n" +
                "            {\n" +
                "              \"name\": \"display_on\",\n" +
                "              \"value\": \"true\",\n" +
                "              \"updated\": 1651233199.000014\n" +
                "            },\n" +
                "            {\n" +
                "              \"name\": \"brightness\",\n" +
                "              \"value\": \"men\",\n" +
                "              \"updated\": 1651233199.000014\n" +
                "            },\n" +
                "            {\n" +
                "              \"name\": \"volume\",\n" +
                "              \"value\": \"umlaut\",\n" +
                "              \"updated\": 1651233199.000014\n" +
                "            }\n" +
                "          ]\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  ]\n" +
                "}"
        return json
    }

    /**
     * Gets the status for some device
     * @param deviceId the device id
     * @return DeviceStatusResponse containing the status for the device
     */
    suspend fun getStatus(deviceId: String): DeviceStatusResponse {

        val response = getToken()
        val token = response.serviceToken
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "get")

        return withContext(defaultDispatcher) {
            getStatusResult(token, deviceId)
        }
    }

    private suspend fun getStatusResult(
        token: String,
        deviceId: String
    ): DeviceStatusResponse {

        return getStatusRequest(token, deviceId)
            ?: throw getRepositoryException("Empty get status response", 500)
    }

    /**
     * Delete status of one device
     * @param deviceId to be deleted
     * @return true if the status of device deletes successfully or it doesn't exist, false otherwise
     */
    suspend fun deleteStatus(deviceId: String): Boolean {

        val response = getToken()
        val token = response.serviceToken
        // A missing token throws here, while deleting the status through unregister reaches the
        // same deleteStatusResult without a second token fetch or rate-limit check.
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "delete")

        return withContext(defaultDispatcher) {
            deleteStatusResult(token, deviceId)
        }
    }

    private suspend fun deleteStatusResult(token: String, deviceId: String): Boolean {

        return deleteStatusRequest(token, deviceId)
    }

    /**
     * Delete status for all devices
     * @return DeleteAllDevicesStatusResponse with the result of the deletion
     */
    suspend fun deleteAllDevicesStatus(): DeleteAllDevicesStatusResponse {

        val response = getToken()
        val token = response.serviceToken
        if (token == null) {
            throw SignInException("SIGNED_TOKEN_NOT_SET")
        }

        checkRateLimit(application, "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS", "delete_all")

        // Runs on the same dispatcher as the other operations; the token fetch and rate-limit
        // check above happen on the caller's context.
        return withContext(defaultDispatcher) {
            deleteAllDevicesStatusResult(token)
        }
    }

    private suspend fun deleteAllDevicesStatusResult(token: String): DeleteAllDevicesStatusResponse {

        return deleteAllDevicesStatusRequest(token) ?: DeleteAllDevicesStatusResponse(true)
    }

    companion object {
        /**
         * One Gson instance is shared by all repositories; Gson instances are thread-safe, so
         * calls running on the IO dispatcher can use it concurrently.
         */
        internal val gson = Gson()
        const val TAG = "IoTDeviceStatusRepository"

        /**
         * Builds an IoTDeviceStatusException from an error body, using the default error
         * when the body can't be parsed
         */
        internal fun getRepositoryException(errorString: String, errorCode: Int): IoTDeviceStatusException {
            // runCatching turns a malformed error body into a failed result instead of an
            // exception, so a bad body falls back to ResponseError.defaultResponseError and this
            // method still returns an exception to throw.
            val responseErrorResult = runCatching { gson.fromJson(errorString, ResponseError::class.java) }

            val responseError = if (responseErrorResult.isFailure) {
                ResponseError.getDefaultResponseError()
            } else {
                responseErrorResult.getOrThrow()
            }

            // A body that carries only a top-level message gets an ErrorDetail built from the
            // given errorCode, so the returned exception always has an error; a null message
            // becomes an empty string.
            if (responseError.error == null) {
                responseError.error = ErrorDetail(errorCode, responseError.message ?: "")
            }

            return IoTDeviceStatusException(responseError)
        }
    }
}
