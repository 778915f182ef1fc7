/*
 * Base for repositories that call the device-status server. At construction it builds two OkHttp
 * clients; it then creates Retrofit services against a stored server URL, fetches service tokens
 * from the cloud account client and enforces a client-side rate limit. The rate limit works in two
 * halves, both keyed by feature and endpoint strings. After a 429 reply, handleRateLimitError
 * stores the server's next allowed time, capped at one day ahead, through PreferenceUtils. Before
 * a request, checkRateLimit reads that entry and either throws a 429 IoTDeviceStatusException or
 * deletes the expired entry.
 */
package com.motorola.iotdevicestatus.repository

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.motorola.iotdevicestatus.DeviceStatusClient.Companion.deviceStatusClient
import com.motorola.iotdevicestatus.exception.IoTDeviceStatusException
import com.motorola.iotdevicestatus.interceptors.CustomHeaderInterceptor
import com.motorola.iotdevicestatus.interceptors.TokenInterceptor
import com.motorola.iotdevicestatus.model.ErrorDetail
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.model.rateLimit.RateLimit
import com.motorola.iotdevicestatus.util.PreferenceUtils
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient
import com.motorola.motocloudaccount.motocloudaccount.listeners.TokenCallback
import com.motorola.motocloudaccount.motocloudaccount.model.TokenResponse
import java.net.HttpURLConnection
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Open so subclasses inherit the clients, getRetrofit and the rate-limit helpers; every instance
 * builds its own pair of clients in init.
 */
open class BaseRepository(private val application: Application) {
    /**
     * Null when the device status client has no account client; getToken then fails with
     * IllegalStateException.
     */
    private val motoCloudAccountInstance: MotoCloudAccountClient?

    val clientWithInterceptor: OkHttpClient
    /**
     * Has the same timeouts and CustomHeaderInterceptor but no TokenInterceptor; pass it as
     * getRetrofit's client argument to leave TokenInterceptor out of a call.
     */
    val clientWithoutInterceptor: OkHttpClient

    companion object {
        private const val TAG = "BaseRepository"
        /**
         * Used for the connect, read and write timeouts of both clients.
         */
        private const val TIMEOUT_IN_SECONDS = 60L

        const val ENDPOINT_GET_ALL = "get_all"
        const val ENDPOINT_GET = "get"
        const val ENDPOINT_SAVE = "save"
        const val ENDPOINT_NOTIFY = "notify"
        const val ENDPOINT_UPDATE_REGISTER = "update_register"
        const val ENDPOINT_FETCH = "fetch"
        const val ENDPOINT_REGISTER = "register"
        const val ENDPOINT_UNREGISTER = "unregister"
        const val ENDPOINT_DELETE = "delete"
        const val ENDPOINT_DELETE_ALL = "delete_all"
    }

    init {
        motoCloudAccountInstance =
            application.deviceStatusClient.motoCloudAccountInstance

        // Client for calls that go through TokenInterceptor, and getRetrofit's default client.
        clientWithInterceptor =
            OkHttpClient.Builder().apply {
                connectTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                readTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                writeTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                interceptors().add(CustomHeaderInterceptor(application))
                // Application interceptors run in insertion order, so CustomHeaderInterceptor
                // handles each request before TokenInterceptor.
                interceptors().add(TokenInterceptor(motoCloudAccountInstance))
            }.build()

        clientWithoutInterceptor =
            OkHttpClient.Builder().apply {
                connectTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                readTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                writeTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                interceptors().add(CustomHeaderInterceptor(application))
            }.build()
    }

    /**
     * Parses the string body of the given [ResponseBody].
     * @receiver The [ResponseBody] whose string body is to be parsed.
     * @return The string body of the [ResponseBody], or null if it could not be read.
     */
    fun ResponseBody.getErrorString(): String? {
        // Attempt to read the response body.
        return runCatching {
            // string() reads the whole body and closes it, so this works once per body; a read
            // error is logged and turned into null.
            this.string()
        }.onFailure { e ->
            Log.e(TAG, "Could not parse error body to string : Error : $e")
        }.getOrNull()
    }

    /**
     * Caps a server-given epoch-millisecond time at one day from now: for a value three days
     * ahead, now plus 24 hours is returned, while earlier or past values pass through unchanged.
     */
    private fun getValueToSave(nextAvailableRequest: Long): Long {
        val requestDate = Instant.ofEpochMilli(nextAvailableRequest)
        val oneDayFromNow = Instant.now().plus(Duration.ofDays(1))

        return if (requestDate.isAfter(oneDayFromNow)) {
            oneDayFromNow.toEpochMilli()
        } else {
            nextAvailableRequest
        }
    }

    /**
     * Saves the capped time through PreferenceUtils as a RateLimit for this feature and endpoint
     * pair, where checkRateLimit later reads it.
     */
    private fun setNextAvailableRequest(
        context: Context,
        nextAvailableRequest: Long,
        feature: String,
        endpoint: String
    ) {
        val valueToSave = getValueToSave(nextAvailableRequest)

        val rateLimit = RateLimit(feature, endpoint, valueToSave)
        PreferenceUtils.saveRateLimit(rateLimit, context)
    }

    /**
     * The default baseUrl is read from preferences on every call, so a URL saved later is picked
     * up without rebuilding the repository.
     */
    fun <T> getRetrofit(
        service: Class<T>,
        client: OkHttpClient = clientWithInterceptor,
        baseUrl: String = PreferenceUtils.getDeviceStatusServerUrl(application)
    ): T {
        // An empty URL means no server is configured, so the call fails with a 403-coded
        // IoTDeviceStatusException before Retrofit is given the URL.
        if (baseUrl.isEmpty()) {
            val message =
                "IoTDeviceStatus server url not configured. Make sure that you are logged."
            Log.e(TAG, "Fail to process request due IoTDeviceStatus server url not configured")
            throw IoTDeviceStatusException(
                ResponseError(
                    message = message,
                    error = ErrorDetail(
                        HttpURLConnection.HTTP_FORBIDDEN,
                        "IoTDeviceStatusServerNotConfigured"
                    )
                )
            )
        }
        return Retrofit.Builder().run {
            baseUrl(baseUrl)
            client(client)
            // Create a custom Gson processor to avoid the use of Double instead of Int or Long
            addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
                        .create()
                )
            )
            build()
        }.create(service)
    }

    /**
     * Suspends the coroutine and waits for a token response from the MotoCloudAccount service.
     *
     * @return The TokenResponse from the MotoCloudAccount service.
     */
    suspend fun getToken(): TokenResponse {
        // The caller stays suspended until onSuccess or onFailure resumes it; a null account
        // client fails at once without a token request.
        return suspendCoroutine { continuation ->
            if (this.motoCloudAccountInstance == null) {
                continuation.resumeWithException(
                    IllegalStateException("MotoCloudAccount client not available")
                )
                return@suspendCoroutine
            }
            this.motoCloudAccountInstance.getServiceToken(object : TokenCallback {
                override fun onSuccess(success: TokenResponse) {
                    continuation.resume(success)
                    return
                }

                override fun onFailure(failure: Throwable) {
                    continuation.resumeWithException(failure)
                    return
                }
            })
        }
    }

    /**
     * Handles rate limit errors by updating the next available request time based on the response.
     *
     * @param response The HTTP response containing the rate limit information.
     * @param errorBody The deserialized error body from the HTTP response.
     * @param feature The current feature.
     * @param endpoint The current API endpoint.
     */
    fun Response<*>.handleRateLimitError(
        responseError: ResponseError?,
        requestType: String,
        actionType: String
    ) {
        // Only HTTP 429 replies that carry nextAvailableRequest update the stored limit;
        // requestType and actionType are stored as the feature and endpoint parts.
        if (code() == 429) {
            responseError?.nextAvailableRequest?.let {
                setNextAvailableRequest(application, it, requestType, actionType)
            }
        }
    }

    /**
     * Checks if the current request is allowed based on the rate limit settings.
     *
     * @param feature The current feature.
     * @param endpoint The current API endpoint.
     * @throws IoTDeviceStatusException if the request exceeds the rate limit.
     */
    fun checkRateLimit(context: Context, feature: String, endpoint: String) {
        // No stored entry means the request is allowed and nothing else happens.
        val rateLimit = PreferenceUtils.getRateLimit(feature, endpoint, context) ?: return

        val now = Instant.now()
        val oneDayFromNow = now.plus(Duration.ofDays(1))
        var nextAvailableRequest = rateLimit.nextAvailableRequestInstant

        // An entry further ahead than one day is capped again and written back, so a stored limit
        // never blocks for more than a day past this check.
        if (nextAvailableRequest.isAfter(oneDayFromNow)) {
            PreferenceUtils.saveRateLimit(RateLimit(feature, endpoint, oneDayFromNow.toEpochMilli()), context)
            nextAvailableRequest = oneDayFromNow
        }

        // While the stored time is still ahead, the call is refused: a limit 10 minutes ahead
        // throws, and one already a second past is removed instead.
        if (nextAvailableRequest.isAfter(now)) {
            throw IoTDeviceStatusException(
                ResponseError(
                    "Too Many Requests",
                    ErrorDetail(429, "tooManyRequests")
                )
            )
        } else {
            // Removes the expired entry by composedKey; for feature "device" and endpoint "get"
            // that key is DEVICE_GET_KEY.
            PreferenceUtils.deleteRateLimit(rateLimit.composedKey, context)
        }
    }
}
