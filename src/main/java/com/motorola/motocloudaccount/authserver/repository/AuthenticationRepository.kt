/*
 * Wraps the authentication server's device, sign-in, sign-up and service-sync endpoints as suspend
 * functions that run on the injected dispatcher. Each call builds a fresh Retrofit API from the
 * environment's base URL and runs the request synchronously inside withContext. A transport
 * exception is logged and treated like a missing response. Every call except syncServices turns an
 * unsuccessful or missing response into a typed exception carrying a ResponseError parsed from the
 * error body. Results are written to or read from the application's shared client object (realm
 * id, default service, refresh and service tokens), and signIn can fall through to signUp.
 */
package com.motorola.motocloudaccount.authserver.repository

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import android.util.Log

import com.google.gson.Gson
import com.motorola.motocloudaccount.authserver.api.AuthenticationApi
import com.motorola.motocloudaccount.authserver.model.AuthenticateDeviceRequest
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignInRequest
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignUpRequest
import com.motorola.motocloudaccount.authserver.model.RegisterDeviceRequest
import com.motorola.motocloudaccount.authserver.model.RequestError
import com.motorola.motocloudaccount.authserver.model.SyncServiceResponse
import com.motorola.motocloudaccount.authserver.model.Token
import com.motorola.motocloudaccount.environment.Environment
import com.motorola.motocloudaccount.environment.EnvironmentManager
import com.motorola.motocloudaccount.exception.AuthenticateDeviceException
import com.motorola.motocloudaccount.exception.RegisterDeviceException
import com.motorola.motocloudaccount.exception.SignInException
import com.motorola.motocloudaccount.exception.SignUpException
import com.motorola.motocloudaccount.interceptors.CustomHeaderInterceptor
import com.motorola.motocloudaccount.listeners.InitializationListener
import com.motorola.motocloudaccount.model.ResponseError
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient.Companion.motoCloudAccountClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The class is itself a CoroutineScope on defaultDispatcher, but the shown methods only switch
 * context with withContext and never launch in that scope.
 */
class AuthenticationRepository(
    private val application: Application,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineScope by CoroutineScope(defaultDispatcher) {

    /**
     * Read once at construction and sent as the calling package in every sign-in request.
     */
    private val packageName: String = application.packageName

    /**
     * Returns the device's ANDROID_ID, which is the device identifier in both the authenticate and
     * register requests.
     */
    @SuppressLint("UnknownNullness", "HardwareIds")
    private fun getAndroidId(): String =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * A new OkHttpClient and Retrofit instance are built on every call, so a change of environment
     * between calls takes effect on the next request.
     */
    private fun getApiAuthentication(): AuthenticationApi =
        Retrofit.Builder()
            .baseUrl(EnvironmentManager.getAuthenticationUrl(application))
            .client(getClientAuthentication())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthenticationApi::class.java)

    /**
     * The API key is only sent when no hash is given.
     */
    private fun getApiKey(hash: String?): String? {
        // An empty hash counts as absent, so both null and "" lead to a key being returned, while
        // any non-empty hash returns null.
        if (!hash.isNullOrEmpty()) return null

        val apiKey2: String
        val environment = EnvironmentManager.getEnvironment(application)
        // The when has no else branch, so a new Environment value will not compile until it is
        // given its own key here.
        apiKey2 = when (environment) {
            Environment.DEVELOPMENT -> "<DEVELOPMENT_API_KEY>"
            Environment.STAGING -> "<STAGING_API_KEY>"
            Environment.BETA -> "<BETA_API_KEY>"
            Environment.PRODUCTION -> "<PRODUCTION_API_KEY>"
        }
        return apiKey2
    }

    /**
     * Authentication client allows SIGN_IN_TIMEOUT seconds to connect, read and write.
     */
    private fun getClientAuthentication(): OkHttpClient =
        OkHttpClient.Builder().apply {
            // Every authentication request passes through this header interceptor before the
            // timeouts below apply.
            interceptors().add(CustomHeaderInterceptor(application))
            connectTimeout(SIGN_IN_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(SIGN_IN_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(SIGN_IN_TIMEOUT, TimeUnit.SECONDS)
        }.build()

    /**
     * Read from the shared client on each call rather than cached, so the current realm id is
     * always used.
     */
    private fun getRealmId() = application.motoCloudAccountClient.realmId

    private fun getService() =
        application.motoCloudAccountClient.defaultService

    /**
     * Only these two app service names map to a server service, e.g. "MotoHealth" gives
     * "ecosystem"; null or any other name gives an empty string.
     */
    private fun mapAppServiceToServerService(appService: String?): String {
        return when (appService) {
            "MotoHealth", "SmartConnect" -> "ecosystem"
            else -> ""
        }
    }

    /**
     * On success, stores a new refresh token on the shared client and reports initialization
     * complete; on failure, throws AuthenticateDeviceException.
     */
    suspend fun authenticateDevice(hash: String?, service: String?) {
        withContext(defaultDispatcher) {
            // execute() blocks, which is why it runs inside withContext on the IO-default
            // dispatcher; runCatching turns network errors into a null response.
            val response = getApiAuthentication()
                .authenticate(
                    AuthenticateDeviceRequest(
                        getAndroidId(),
                        hash,
                        getApiKey(hash)
                    ),
                    mapAppServiceToServerService(service)
                )
                .runCatching { execute() }
                .onFailure { exception ->
                    Log.e(TAG, "Request to authenticate device failed : Error : $exception")
                }
                .getOrNull()

            // A null response (transport failure) fails this check and reaches the throwing
            // branch, where every null-safe call yields a null error body.
            if (response?.isSuccessful == true) {
                response.body()?.let { responseBody ->
                    application.motoCloudAccountClient.refreshToken =
                        Token(responseBody.signedToken, responseBody.services, responseBody.configParams)
                    // The old service token is cleared because it was issued under the previous
                    // refresh token.
                    application.motoCloudAccountClient.serviceToken = null
                    // postValue lets this background thread publish the result to observers on the
                    // main thread; a successful response with no body only logs and posts nothing.
                    InitializationListener.onInitializationCompleted.postValue(Pair(true, null))
                } ?: Log.e(TAG, "Response body is empty")
            } else {
                val messageErrorBody = response?.errorBody()?.getErrorString()
                Log.e(TAG, "Failed to authenticate device : Error : $messageErrorBody")
                // Gson returns null for a null string and throws on malformed JSON; both cases
                // fall back to the default ResponseError.
                throw AuthenticateDeviceException(
                    runCatching {
                        gson.fromJson(messageErrorBody, ResponseError::class.java) ?: ResponseError.defaultResponseError
                    }.getOrDefault(ResponseError.defaultResponseError).apply {
                        // If the body gave no top-level status, the nested error code is used,
                        // e.g. {"error":{"code":401}} gives statusCode 401; without an error
                        // object it stays 0.
                        if (statusCode == 0) statusCode = error?.code ?: 0
                        if (this.message.isNullOrEmpty()) {
                            this.message = "Authenticate device request failed"
                        }
                    }
                )
            }
        }
    }

    /**
     * A missing push token is sent as an empty string, and the environment name is lowercased,
     * e.g. PRODUCTION becomes "production".
     */
    suspend fun registerDevice(service: String?, pushNotificationToken: String?) {
        withContext(defaultDispatcher) {
            val response = getApiAuthentication()
                .register(
                    RegisterDeviceRequest(
                        getAndroidId(),
                        pushNotificationToken.orEmpty(),
                        environment = EnvironmentManager.getEnvironment(application).name.lowercase()
                    ),
                    mapAppServiceToServerService(service)
                )
                .runCatching { execute() }
                .onFailure { exception ->
                    Log.e(TAG, "Request to register device failed : Error : $exception")
                }
                .getOrNull()

            // Any successful response is enough, and its body is ignored.
            if (response?.isSuccessful == true) {
                return@withContext
            }
            val messageErrorBody = response?.errorBody()?.getErrorString()
            Log.e(TAG, "Register device failed : Error : $messageErrorBody")
            throw RegisterDeviceException(
                runCatching {
                    gson.fromJson(messageErrorBody, ResponseError::class.java) ?: ResponseError.defaultResponseError
                }.getOrDefault(ResponseError.defaultResponseError).apply {
                    if (statusCode == 0) statusCode = error?.code ?: 0
                    if (this.message.isNullOrEmpty()) this.message = "Register device failed"
                }
            )
        }
    }

    /**
     * Returns a Token on success, otherwise either signs the user up or throws SignInException.
     */
    suspend fun signIn(
        lenovoIdToken: String?,
        shouldAutoSignUp: Boolean,
        signUpData: AuthenticationSignUpRequest?
    ): Token? =
        withContext(defaultDispatcher) {
            // The service is read from the shared client, not taken from a parameter as in the
            // device calls.
            val request = AuthenticationSignInRequest(packageName, service = getService())
            val response = getApiAuthentication()
                .signIn(lenovoIdToken, getRealmId(), request)
                .runCatching { execute() }
                .onFailure {
                    Log.e(TAG, "Request to sign in failed : Error : $it")
                }
                .onSuccess {
                    // This label returns from the whole withContext block, skipping the error
                    // handling below; a successful response with a null body still yields a Token
                    // whose fields are all null.
                    if (it.isSuccessful) {
                        val signInBody = it.body()
                        return@withContext Token(
                            signInBody?.signedToken,
                            signInBody?.services,
                            signInBody?.configParams
                        )
                    }
                }.getOrNull()

            // Reached after a transport failure (response is null) or a non-successful HTTP
            // response.
            val messageErrorBody = response?.errorBody()?.getErrorString()
            Log.e(TAG, "Sign in request failed : Should Auto Sign Up : $shouldAutoSignUp : Error : $messageErrorBody")

            // The body is parsed a second time as RequestError only to read the server's error
            // description.
            val description = runCatching {
                gson.fromJson(
                    messageErrorBody,
                    RequestError::class.java
                )?.error?.description
            }.getOrNull()
            // Falls back to sign-up only when the server says the user does not exist, auto
            // sign-up is requested and sign-up data is given; a transport failure leaves
            // description null, so it always throws.
            if (description != "userDoesNotExists" || !shouldAutoSignUp || signUpData == null) {
                throw SignInException(
                    runCatching {
                        gson.fromJson(messageErrorBody, ResponseError::class.java) ?: ResponseError.defaultResponseError
                    }.getOrDefault(ResponseError.defaultResponseError).apply {
                        if (statusCode == 0) statusCode = error?.code ?: 0
                        if (this.message.isNullOrEmpty()) {
                            this.message = "Sign in attempt unsuccessful. Ensure your information are correct"
                        }
                    },
                    "Sign in attempt unsuccessful. Ensure your information are correct"
                )
            } else {
                // The realm id is read again here and passed in explicitly, because signUp takes
                // it as a parameter.
                return@withContext signUp(lenovoIdToken, getRealmId(), signUpData)
            }
        }

    /**
     * Public so it can also be called directly; on a successful response the token fields come
     * from the nested signUpResponse object.
     */
    suspend fun signUp(
        lenovoIdToken: String?,
        realmId: String?,
        authenticationSignUpRequest: AuthenticationSignUpRequest?
    ): Token =
        withContext(defaultDispatcher) {
            val response = getApiAuthentication()
                .signUp(lenovoIdToken, realmId, authenticationSignUpRequest)
                .runCatching { execute() }
                .onFailure { exception ->
                    Log.e(TAG, "Request to sign up failed : Error : $exception")
                }
                .getOrNull()

            if (response?.isSuccessful == true) {
                val signUpBody = response.body()
                return@withContext Token(
                    signUpBody?.signUpResponse?.signedToken,
                    signUpBody?.signUpResponse?.services,
                    signUpBody?.signUpResponse?.configParams
                )
            } else {
                val messageErrorBody = response?.errorBody()?.getErrorString()
                Log.e(
                    TAG,
                    "Sign up request failed : Error : $messageErrorBody"
                )
                throw SignUpException(
                    runCatching {
                        gson.fromJson(messageErrorBody, ResponseError::class.java) ?: ResponseError.defaultResponseError
                    }.getOrDefault(ResponseError.defaultResponseError).apply {
                        if (statusCode == 0) statusCode = error?.code ?: 0
                        if (this.message.isNullOrEmpty()) {
                            this.message =
                                "Sign up attempt unsuccessful. Ensure your information are correct"
                        }
                    }
                )
            }
        }

    /**
     * Never throws for HTTP or network errors; the Boolean is false only when the request
     * succeeded, and is true with a null body in every other case.
     */
    suspend fun syncServices(jwtToken: String?): Pair<Boolean, SyncServiceResponse?> =
        jwtToken?.let {
            withContext(defaultDispatcher) {
                val response = getApiAuthentication()
                    .syncServices(it, getRealmId())
                    .runCatching { execute() }
                    .onFailure { exception ->
                        Log.e(TAG, "Request to sync services failed : Error : $exception")
                    }
                    .getOrNull()

                if (response?.isSuccessful == true) {
                    // The body may still be null here even though the flag is false.
                    Pair(false, response.body())
                } else {
                    Log.e(
                        TAG,
                        "Request to sync services not successful : Error : ${
                            response?.errorBody()?.getErrorString()
                        }"
                    )
                    Pair(true, null)
                }
            }
        } ?: Pair(true, null).also {
            // A null jwtToken skips the request entirely and returns the same failure pair.
            Log.w(TAG, "It is not possible to sync services due not signed yet")
        }

    companion object {
        private const val TAG: String = "AuthenticationRepository"
        /**
         * Used as seconds for each of the connect, read and write timeouts.
         */
        private const val SIGN_IN_TIMEOUT: Long = 50
        /**
         * One shared Gson instance is used for all error-body parsing.
         */
        private val gson = Gson()

        /**
         * An error body can be read only once, so each caller stores the result in a local value;
         * a read failure is logged and gives null.
         */
        fun ResponseBody.getErrorString(): String? = runCatching { string() }.onFailure {
            Log.e(TAG, "Could not parse error body to string : Error : $it")
        }.getOrNull()
    }
}
