package com.motorola.motocloudaccount.motocloudaccount

import android.app.Application
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignUpRequest
import com.motorola.motocloudaccount.authserver.model.Token
import com.motorola.motocloudaccount.motocloudaccount.implementation.MotoCloudAccountClientImpl
import com.motorola.motocloudaccount.motocloudaccount.listeners.RegisterOrAuthenticateDeviceCallback
import com.motorola.motocloudaccount.motocloudaccount.listeners.ServicesCallback
import com.motorola.motocloudaccount.motocloudaccount.listeners.TokenCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Callback-based client for account and device calls; the suspending signIn and signUp extensions
 * wrap it. Some calls depend on earlier ones: getServiceToken needs registerDevice first, and the
 * stored tokens stay null until the matching call has saved them.
 */
interface MotoCloudAccountClient {
    /**
     * The default realm id to use on calls that relates to signing up / signing in user
     */
    val realmId: String

    /**
     * The default service to use on calls that interact with services
     */
    val defaultService: String

    /**
     * @return The last generated Lenovo Token stored in the device.
     */
    val lenovoToken: String

    /**
     * @return The last authentication token saved when generated from a `signIn` call.
     * null if such token hasn't been saved yet.
     */
    var refreshToken: Token?

    /**
     * @return The last service token saved when generated from a `registerDevice` call.
     * null if such token hasn't been saved yet.
     */
    var serviceToken: Token?

    /**
     * Call to fetch the latest user's [Token]
     */
    fun refreshToken(tokenCallback: TokenCallback)

    /**
     * Call to fetch the user's refresh [Token]
     */
    fun getRefreshToken(tokenCallback: TokenCallback)

    /**
     * Call to fetch latest user's [Token]
     *
     * The [registerDevice] call needs to be performed before this one
     */
    fun getServiceToken(tokenCallback: TokenCallback)

    /**
     * Fetches a [Token] instance for the user
     *
     * @param signUpData Account data to use on the account to be created
     * @param tokenCallback Callback that receives the result
     */
    fun signUp(
        signUpData: AuthenticationSignUpRequest,
        tokenCallback: TokenCallback
    )

    /**
     * Fetches a [Token] instance for the user
     *
     * @param tokenCallback Callback that receives the result
     * @param shouldAutoSignUp - `false` by default, if `true` you should also provide signUpData, the method will proceed to create an account if needed
     * @param signUpData - null by default, only require it if shouldAutoSignUp is true, it is used if the account need to be created
     */
    fun signIn(
        tokenCallback: TokenCallback,
        shouldAutoSignUp: Boolean = false,
        signUpData: AuthenticationSignUpRequest? = null,
    )

    /**
     * Gathers user's device info and fetches a [Token] if device hasn't been registered yet
     *
     * @param pushNotificationToken Token used to push server side notifications
     * @param registerOrAuthenticateDeviceCallback Callback to deal with the server response
     */
    fun registerDevice(
        pushNotificationToken: String,
        registerOrAuthenticateDeviceCallback: RegisterOrAuthenticateDeviceCallback
    )

    /**
     * Authenticates a device against MotoCloud by providing a hash generated from an access token
     *
     * @param hash String value for the computed hash
     * @param registerOrAuthenticateDeviceCallback Callback to deal with the server response
     */
    fun authenticateDevice(
        hash: String,
        registerOrAuthenticateDeviceCallback: RegisterOrAuthenticateDeviceCallback
    )

    /**
     * Subscribe to the provided event names on MotoCloud
     *
     * @param services: array of event names to subscribe to
     * @param servicesCallback: Callback to deal with the server response
     */
    fun syncServices(
        services: Array<String>,
        servicesCallback: ServicesCallback
    )

    companion object {
        private const val TAG = "MotoCloudAccountClient"

        /**
         * Creates an instance of the class
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(
            application: Application,
            defaultRealmId: String? = null,
            defaultService: String? = null,
            defaultLenovoToken: String? = null,
            defaultPushNotificationToken: String? = null,
            backgroundCoroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
        ): MotoCloudAccountClient {
            // Every call builds a new MotoCloudAccountClientImpl and nothing here caches it, so
            // two calls return distinct objects. Null defaults are passed through as is, and the
            // dispatcher falls back to Dispatchers.IO.
            return MotoCloudAccountClientImpl(
                application = application,
                backgroundCoroutineDispatcher = backgroundCoroutineDispatcher,
                defaultRealmId = defaultRealmId,
                defaultService = defaultService,
                defaultLenovoToken = defaultLenovoToken,
                defaultPushNotificationToken = defaultPushNotificationToken
            )
        }

        // Each read calls getInstance with only the Application, so every access yields a new
        // client with all defaults null and the IO dispatcher. Keep the result in a variable when
        // the same client must be reused. @JvmStatic exposes this to Java as a static getter that
        // takes the Application.
        @JvmStatic
        val Application.motoCloudAccountClient: MotoCloudAccountClient
            get() = getInstance(this)
    }
}
