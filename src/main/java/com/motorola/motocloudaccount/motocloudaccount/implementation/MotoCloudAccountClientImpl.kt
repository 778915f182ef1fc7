package com.motorola.motocloudaccount.motocloudaccount.implementation

import android.app.Application
import android.util.Log
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignUpRequest
import com.motorola.motocloudaccount.authserver.model.Token
import com.motorola.motocloudaccount.authserver.repository.AuthenticationRepository
import com.motorola.motocloudaccount.exception.MotoCloudAccountException
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient
import com.motorola.motocloudaccount.motocloudaccount.listeners.RegisterOrAuthenticateDeviceCallback
import com.motorola.motocloudaccount.motocloudaccount.listeners.ServicesCallback
import com.motorola.motocloudaccount.motocloudaccount.listeners.TokenCallback
import com.motorola.motocloudaccount.motocloudaccount.model.TokenResponse
import com.motorola.motocloudaccount.token.repository.TokenRepository
import com.motorola.motocloudaccount.utils.ConfigUtils
import com.motorola.motocloudaccount.utils.JwtUtils
import com.motorola.motocloudaccount.utils.MotoCloudAccountEncryptorUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The client behind MotoCloudAccountClient.getInstance. Everything it knows (realm, service, Lenovo
 * token, push token, refresh and service tokens) is kept encrypted by ConfigUtils, so every instance
 * of the process sees what an earlier one stored; the defaults given here are stored when not null.
 * Network calls go through AuthenticationRepository and TokenRepository on the background dispatcher
 * and each call answers its callback exactly once.
 */
class MotoCloudAccountClientImpl private constructor(
    private val application: Application,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher
) : MotoCloudAccountClient, CoroutineScope by CoroutineScope(backgroundCoroutineDispatcher + SupervisorJob()) {

    private val authenticationRepository by lazy {
        AuthenticationRepository(application, backgroundCoroutineDispatcher)
    }

    private val tokenRepository by lazy {
        TokenRepository(application, backgroundCoroutineDispatcher)
    }

    override val realmId: String
        get() = ConfigUtils.getRealmId(application).orEmpty()

    override val defaultService: String
        get() = ConfigUtils.getService(application).orEmpty()

    override val lenovoToken: String
        get() = ConfigUtils.getLenovoToken(application).orEmpty()

    override var refreshToken: Token?
        get() = ConfigUtils.getRefreshToken(application)
        set(value) {
            if (value == null) ConfigUtils.removeTokens(application) else ConfigUtils.setRefreshToken(application, value)
        }

    override var serviceToken: Token?
        get() = ConfigUtils.getServiceToken(application)
        set(value) {
            if (value == null) ConfigUtils.removeServiceToken(application) else ConfigUtils.setServiceToken(application, value)
        }

    private fun tokenResponse(refresh: Token?, service: Token?): TokenResponse =
        TokenResponse(
            refresh?.signedToken,
            service?.signedToken.orEmpty(),
            service?.services ?: refresh?.services ?: emptyArray()
        )

    private fun isUsable(token: Token?): Boolean {
        val signed = token?.signedToken ?: return false
        return runCatching { !JwtUtils.isTokenExpired(signed) }.getOrDefault(false)
    }

    /**
     * Asks the ecosystem server for a new service token with the stored refresh token and stores it.
     */
    override fun refreshToken(tokenCallback: TokenCallback) {
        launch {
            runCatching { tokenRepository.getServiceToken() }
                .onSuccess { newServiceToken ->
                    if (newServiceToken == null) {
                        tokenCallback.onFailure(MotoCloudAccountException("NOT_SIGNED_IN", "No refresh token or service: sign in first"))
                    } else {
                        serviceToken = newServiceToken
                        tokenCallback.onSuccess(tokenResponse(refreshToken, newServiceToken))
                    }
                }
                .onFailure {
                    Log.e(TAG, "refreshToken failed : Error : $it")
                    tokenCallback.onFailure(it)
                }
        }
    }

    override fun getRefreshToken(tokenCallback: TokenCallback) {
        val refresh = refreshToken
        if (refresh?.signedToken == null) {
            tokenCallback.onFailure(MotoCloudAccountException("NOT_SIGNED_IN", "No refresh token saved: sign in first"))
        } else {
            tokenCallback.onSuccess(tokenResponse(refresh, serviceToken))
        }
    }

    /**
     * The stored service token while it is valid, else a refreshed one.
     */
    override fun getServiceToken(tokenCallback: TokenCallback) {
        val service = serviceToken
        if (isUsable(service)) {
            tokenCallback.onSuccess(tokenResponse(refreshToken, service))
        } else {
            refreshToken(tokenCallback)
        }
    }

    override fun signUp(signUpData: AuthenticationSignUpRequest, tokenCallback: TokenCallback) {
        launch {
            runCatching { authenticationRepository.signUp(lenovoToken, realmId, signUpData) }
                .onSuccess { token ->
                    refreshToken = token
                    tokenCallback.onSuccess(tokenResponse(token, null))
                }
                .onFailure {
                    Log.e(TAG, "signUp failed : Error : $it")
                    tokenCallback.onFailure(it)
                }
        }
    }

    override fun signIn(
        tokenCallback: TokenCallback,
        shouldAutoSignUp: Boolean,
        signUpData: AuthenticationSignUpRequest?
    ) {
        launch {
            runCatching { authenticationRepository.signIn(lenovoToken, shouldAutoSignUp, signUpData) }
                .onSuccess { token ->
                    if (token?.signedToken == null) {
                        tokenCallback.onFailure(MotoCloudAccountException("SIGN_IN_FAILED", "Sign in returned no token"))
                    } else {
                        // A new sign-in makes the earlier service token stale.
                        refreshToken = token
                        serviceToken = null
                        tokenCallback.onSuccess(tokenResponse(token, null))
                    }
                }
                .onFailure {
                    Log.e(TAG, "signIn failed : Error : $it")
                    tokenCallback.onFailure(it)
                }
        }
    }

    override fun registerDevice(
        pushNotificationToken: String,
        registerOrAuthenticateDeviceCallback: RegisterOrAuthenticateDeviceCallback
    ) {
        ConfigUtils.setPushNotificationToken(application, pushNotificationToken)
        launch {
            runCatching { authenticationRepository.registerDevice(defaultService, pushNotificationToken) }
                .onSuccess { registerOrAuthenticateDeviceCallback.onSuccess(true) }
                .onFailure {
                    Log.e(TAG, "registerDevice failed : Error : $it")
                    registerOrAuthenticateDeviceCallback.onFailure(Error(it.message, it))
                }
        }
    }

    override fun authenticateDevice(
        hash: String,
        registerOrAuthenticateDeviceCallback: RegisterOrAuthenticateDeviceCallback
    ) {
        launch {
            runCatching { authenticationRepository.authenticateDevice(hash, defaultService) }
                .onSuccess { registerOrAuthenticateDeviceCallback.onSuccess(true) }
                .onFailure {
                    Log.e(TAG, "authenticateDevice failed : Error : $it")
                    registerOrAuthenticateDeviceCallback.onFailure(Error(it.message, it))
                }
        }
    }

    override fun syncServices(services: Array<String>, servicesCallback: ServicesCallback) {
        launch {
            runCatching { authenticationRepository.syncServices(refreshToken?.signedToken) }
                .onSuccess { (failed, response) ->
                    if (failed || response == null) {
                        servicesCallback.onFailure(
                            MotoCloudAccountException("SYNC_SERVICES_FAILED", "Could not sync services ${services.joinToString()}")
                        )
                    } else {
                        servicesCallback.onSuccess(response)
                    }
                }
                .onFailure { servicesCallback.onFailure(it) }
        }
    }

    companion object {
        private const val TAG = "MotoCloudAccountClientImpl"

        @JvmStatic
        @JvmOverloads
        operator fun invoke(
            application: Application,
            defaultRealmId: String? = null,
            defaultService: String? = null,
            defaultLenovoToken: String? = null,
            defaultPushNotificationToken: String? = null,
            backgroundCoroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
        ): MotoCloudAccountClientImpl {
            // The stored values are encrypted with the keystore key, made here on first use.
            MotoCloudAccountEncryptorUtils.generateKey()
            // ConfigUtils ignores null values, so a null default keeps what was stored before.
            ConfigUtils.setRealmId(application, defaultRealmId)
            ConfigUtils.setService(application, defaultService)
            ConfigUtils.setLenovoToken(application, defaultLenovoToken)
            ConfigUtils.setPushNotificationToken(application, defaultPushNotificationToken)
            return MotoCloudAccountClientImpl(application, backgroundCoroutineDispatcher)
        }
    }
}
