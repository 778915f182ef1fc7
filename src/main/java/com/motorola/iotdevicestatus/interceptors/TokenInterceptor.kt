/*
 * Retries a request that comes back 401 once, after fetching a new service token from the account
 * client and adding it as a Bearer Authorization header. The callback-based refreshToken is
 * wrapped with suspendCoroutine, and runBlocking holds the OkHttp thread until a callback resumes
 * it. Token failure is reported by posting true to InitializationListener.onTokenFailed. Any
 * exception during the refresh-and-retry step is rethrown as a RefreshTokenException with code
 * 500.
 */
package com.motorola.iotdevicestatus.interceptors

import android.util.Log
import com.motorola.iotdevicestatus.constant.Constants
import com.motorola.iotdevicestatus.exception.RefreshTokenException
import com.motorola.iotdevicestatus.generics.logE
import com.motorola.iotdevicestatus.listener.InitializationListener
import com.motorola.iotdevicestatus.model.ErrorDetail
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient
import com.motorola.motocloudaccount.motocloudaccount.listeners.TokenCallback
import com.motorola.motocloudaccount.motocloudaccount.model.TokenResponse
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import java.net.HttpURLConnection
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class TokenInterceptor(
    private val motoCloudAccountClient: MotoCloudAccountClient?
) :
    Interceptor {

    companion object {
        private const val TAG = "TokenInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val originalRequest = chain.request()
        // This call is made outside the try, so an I/O error on the first attempt propagates as-is
        // instead of becoming a RefreshTokenException.
        var response = chain.proceed(originalRequest)
        try {
            return runBlocking(EmptyCoroutineContext) {
                if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Log.d(TAG, "Unauthorized request, let's try refresh token and repeat it")
                    // Releases the first 401 response before proceed is called again on the same
                    // chain.
                    response.close()
                    val newAccessToken: String = handleRefreshToken()
                    val newRequest = originalRequest.newBuilder()
                        .addHeader("Authorization", "Bearer $newAccessToken")
                        .build()
                    // A failure here is inside the try, so it is also rethrown as a
                    // RefreshTokenException.
                    response = chain.proceed(newRequest)
                    if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // A second 401 is still returned to the caller; only the flag is posted.
                        InitializationListener.onTokenFailed.postValue(true)
                    }
                }
                response
            }
        } catch (exception: Exception) {
            logE(TAG) { "Error handling auth interceptor : ErrorDetail : $exception" }
            InitializationListener.onTokenFailed.postValue(true)
            // Every caught failure maps to the same error, with 500 and failToRefreshToken.
            throw RefreshTokenException(
                ResponseError(
                    message = "Occurred an error refreshing token",
                    error = ErrorDetail(
                        Constants.HttpError.INTERNAL_SERVER_ERROR,
                        "failToRefreshToken"
                    )
                ), "Occurred an error refreshing token"
            )
        }
    }


    private suspend fun handleRefreshToken(): String = suspendCoroutine { continuation ->
        if (motoCloudAccountClient == null) {
            // A null client fails the suspension immediately, and the failure reaches the catch in
            // intercept.
            continuation.resumeWithException(IllegalStateException("Account client unavailable"))
            return@suspendCoroutine
        }
        motoCloudAccountClient?.let {
            it.refreshToken(object : TokenCallback {
                override fun onSuccess(success: TokenResponse) =
                    continuation.resume(success.serviceToken)
                override fun onFailure(failure: Throwable) {
                    InitializationListener.onTokenFailed.postValue(true)
                    continuation.resumeWithException(failure)
                }
            })
        }
    }
}
