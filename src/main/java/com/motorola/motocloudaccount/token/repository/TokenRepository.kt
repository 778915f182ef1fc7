/*
 * Gets a signed service token in two steps. It first gets a refresh token from the account client,
 * whose callback is bridged into a coroutine. It then posts device and app details to the
 * ecosystem server, with that token as a bearer credential. The server URL comes from the services
 * in the refresh reply, or from the environment default when absent. One Retrofit TokenApi is
 * built and cached per base URL under a lock. Success becomes a Token, an HTTP error becomes a
 * SignInException, and a missing refresh token or default service yields null.
 */
package com.motorola.motocloudaccount.token.repository

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.motorola.motocloudaccount.authserver.model.Token
import com.motorola.motocloudaccount.authserver.repository.AuthenticationRepository
import com.motorola.motocloudaccount.environment.EnvironmentManager
import com.motorola.motocloudaccount.exception.SignInException
import com.motorola.motocloudaccount.model.ResponseError
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient.Companion.motoCloudAccountClient
import com.motorola.motocloudaccount.motocloudaccount.listeners.TokenCallback
import com.motorola.motocloudaccount.motocloudaccount.model.TokenResponse
import com.motorola.motocloudaccount.token.api.TokenApi
import com.motorola.motocloudaccount.token.model.RefreshTokenRequest
import com.motorola.motocloudaccount.utils.ConfigUtils
import com.motorola.motocloudaccount.utils.MotorolaSettingsUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Acts as a CoroutineScope on the given dispatcher (IO by default), the same dispatcher
 * getServiceToken switches to for its blocking call.
 */
class TokenRepository(
    private val application: Application,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineScope by CoroutineScope(defaultDispatcher) {

    private fun getAppVersion(): String {
        // Android 13 (Tiramisu) and later take the PackageInfoFlags overload. Older versions use
        // the int-flags overload, and both request no extra flags.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.packageManager
                .getPackageInfo(
                    application.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
        } else {
            application.packageManager
                .getPackageInfo(application.packageName, 0)
        }
        return packageInfo.versionName
    }

    // Token APIs cached per base URL
    private val tokenApiCache: MutableMap<String, TokenApi> = mutableMapOf()

    /**
     * Builds a fresh OkHttp client with the same timeout for connect, read and write. It runs only
     * when getTokenApi caches a new base URL.
     */
    private fun getClientAuthentication(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * Suspends until the TokenCallback fires, then resumes with the TokenResponse or throws the
     * reported failure here.
     */
    private suspend fun getRefreshToken(): TokenResponse = suspendCoroutine { continuation ->
        application.motoCloudAccountClient.getRefreshToken(object : TokenCallback {
            override fun onSuccess(success: TokenResponse) {
                continuation.resume(success)
            }

            override fun onFailure(failure: Throwable) {
                continuation.resumeWithException(failure)
            }
        })
    }

    private fun getService(): String? {
        return application.motoCloudAccountClient.defaultService
    }

    /**
     * Returns the TokenApi cached for baseUrl, building it on first use. Holding the map's lock
     * stops two concurrent callers from building separate instances for one URL. Retrofit requires
     * baseUrl to end with a slash.
     */
    private fun getTokenApi(baseUrl: String): TokenApi {
        return synchronized(tokenApiCache) {
            tokenApiCache.getOrPut(baseUrl) {
                Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .client(getClientAuthentication())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create<TokenApi>(TokenApi::class.java)
            }
        }
    }

    /**
     * execute() blocks its thread, so the work runs on defaultDispatcher. Failures from
     * getRefreshToken and network errors propagate to the caller.
     */
    suspend fun getServiceToken() = withContext(defaultDispatcher) {
        val notificationToken = ConfigUtils.getPushNotificationToken(application)
        val tokenResponse = getRefreshToken()
        // The refreshToken field is what is sent as the bearer credential below.
        val accessToken = tokenResponse.refreshToken
        if (accessToken != null) {
            val service = getService()
            if (service != null) {
                val model = Build.MODEL
                val manufacturer = Build.MANUFACTURER
                val fingerprint = Build.FINGERPRINT
                val appVersion = getAppVersion()
                val appPackage = application.packageName
                val osVersion = Build.VERSION.RELEASE
                val osSdkVersion = Build.VERSION.SDK_INT.toString()
                // A missing channel_id setting is sent as an empty string rather than null.
                val channelId =
                    MotorolaSettingsUtils.globalGetString(application.contentResolver, "channel_id")
                        ?: ""
                val refreshTokenRequest = RefreshTokenRequest(
                    service,
                    model,
                    manufacturer,
                    fingerprint,
                    appVersion,
                    appPackage,
                    "ANDROID",
                    osVersion,
                    osSdkVersion,
                    "MOBILE",
                    channelId,
                    notificationToken
                )
                // Uses plain let rather than ?.let, so a missing EcosystemServer entry, a null URL
                // and an empty URL all reach the fallback branch.
                val ecosystemServerUrl = tokenResponse.services
                    .find { it.name == ECOSYSTEM_SERVER_NAME }
                    ?.url
                    .let {
                        if (it.isNullOrEmpty()) {
                            Log.w(TAG, "Ecosystem server url is missing, let's use the default value")
                            EnvironmentManager.getEcosystemServerUrl(application)
                        } else {
                            it
                        }
                    }
                // Synchronous call; for example, an accessToken of abc gives the header "Bearer
                // abc".
                val response = getTokenApi(ecosystemServerUrl)
                    .getRefreshToken("Bearer $accessToken", refreshTokenRequest).execute()
                if (response.isSuccessful) {
                    val body = response.body()
                    // If the successful response has no body, every Token field is null.
                    return@withContext Token(
                        body?.signedToken,
                        body?.services,
                        body?.configParams
                    )
                } else {
                    // errorString is null when the response carries no error body.
                    val errorString = response.errorBody()?.let { with(AuthenticationRepository) { it.getErrorString() } }
                    Log.e(TAG, "Failed to get service token : Error : $errorString")
                    // If Gson throws while parsing, ResponseError.defaultResponseError is used
                    // instead.
                    val responseError = errorString.let {
                        runCatching { gson.fromJson(it, ResponseError::class.java) }.getOrDefault(ResponseError.defaultResponseError)
                    }
                    throw SignInException(responseError)
                }
            }
        }
        // Reached only when the refresh token or the default service is null.
        null
    }

    companion object {
        private const val TAG = "TokenRepository"
        /**
         * In seconds, applied to connect, read and write.
         */
        private const val REQUEST_TIMEOUT = 60L
        private const val ECOSYSTEM_SERVER_NAME = "EcosystemServer"
        private val gson = Gson()
    }
}
