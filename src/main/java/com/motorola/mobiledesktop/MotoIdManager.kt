/*
 * Singleton MotoIdApi that sends each account operation to MotoAccountApiImpl.instance when
 * HttpCrypto.checkAccountAppInstalled is true for the stored application, and otherwise to its own
 * MotoIdAuthManager and HttpCrypto state. init must run first: it stores the config and
 * application, builds the auth handler, sets the initialized flag and forwards to
 * MotoAccountApiImpl. The asynchronous queries check login first. They then either delegate or
 * launch a fetch on a fresh IO scope, returning a CancelableCall that cancels that scope's job.
 */
package com.motorola.mobiledesktop

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.motorola.motoaccount.MotoIdApi
import com.motorola.motoaccount.utils.CancelableCall
import com.motorola.motoaccount.utils.LogPrinter
import com.motorola.motoaccount.utils.LoginCallBack
import com.motorola.motoaccount.utils.MotoIdConfig
import com.motorola.motoaccount.utils.OnCheckAccountListener
import com.motorola.motoaccount.utils.OnGetUserIdListener
import com.motorola.motoaccount.utils.OnStInfoListener
import com.motorola.motoaccount.utils.OnUkiInfoListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object MotoIdManager : MotoIdApi {
    /**
     * Set to true only by init; checkInitialized throws while it is false.
     */
    private var initialized = false

    /**
     * Set only after a login started through authHandler, not on the delegated path.
     */
    private var loginStarted = false

    private var logPrinter: LogPrinter? = null

    /**
     * Built by init from the config's clientId, redirectUrl and realm, and replaceable through
     * setAuthHandler.
     */
    private var authHandler: MotoIdAuthManager? = null

    private var loginCallBack: LoginCallBack? = null

    /**
     * Taken from the context by init and also settable directly; every checkAccountAppInstalled
     * call receives it.
     */
    private var application: Application? = null

    private var config: MotoIdConfig? = null

    private fun checkInitialized() {
        if (!initialized) {
            throw IllegalStateException("SDK not initialized. Call init() first.")
        }
    }

    // Falls back to the device account client's printer, then to logcat.
    private fun logD(tag: String, message: String) {
        val printer = logPrinter ?: MotoAccountApiImpl.instance.getPrinter()
        if (printer != null) {
            printer.onLogD(tag, message)
        } else {
            Log.d(tag, message)
        }
    }

    /**
     * init() must be called first; login(), showAccountPage() and setLoginListener()
     * throw an IllegalStateException if it was not.
     */
    override fun init(context: Context, config: MotoIdConfig) {
        this.config = config
        // Keeps only the application context, so the passed context is not stored; the cast throws
        // if applicationContext is not an Application.
        val app = context.applicationContext as Application
        application = app
        logD(MotoLogger.buildCallerTag(), "init: $config 2.0.042")
        authHandler = MotoIdAuthManager(app, config.clientId, config.redirectUrl, config.realm)
        // The flag is set before forwarding, so a failure inside MotoAccountApiImpl.init still
        // leaves the manager marked initialized.
        initialized = true
        MotoAccountApiImpl.instance.init(context, config)
    }

    /**
     * Delegates when the account app check passes; otherwise it starts login through authHandler
     * and does nothing if that is null.
     */
    override fun login(activity: Activity) {
        checkInitialized()
        if (HttpCrypto.checkAccountAppInstalled(application)) {
            MotoAccountApiImpl.instance.login(activity)
            return
        }
        val handler = authHandler
        if (handler != null) {
            handler.login(activity)
            loginStarted = true
        }
    }

    override fun logoutOnlyForIOT(context: Context): Boolean {
        // Returns false when no auth handler exists.
        return authHandler?.logoutOnlyForIOT(context) ?: false
    }

    // The system Moto account is used when available, otherwise the SDK's own login state.
    override fun isLoggedIn(): Boolean {
        if (HttpCrypto.checkAccountAppInstalled(application)) {
            return MotoAccountApiImpl.instance.isLoggedIn()
        }
        logD(MotoLogger.buildCallerTag(), "isLoggedIn: case 2")
        return HttpCrypto.isLogin()
    }

    /**
     * Fails with USS-C0202 when logged out, and the returned call then cancels only its own job.
     * Otherwise it delegates, or runs UkiInfoFetcher on the IO scope.
     */
    override fun getUkiInfo(lister: OnUkiInfoListener): CancelableCall {
        logD(MotoLogger.buildCallerTag(), "getUkiInfo start 0")
        // A separate SupervisorJob per call, so cancelling one returned CancelableCall stops only
        // that call's fetch.
        val job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.IO + job)
        if (!isLoggedIn()) {
            Log.e(MotoLogger.buildCallerTag(), "getStData not login")
            lister.onFail(HttpCrypto.errorJson("USS-C0202"))
            return object : CancelableCall {
                override fun cancel() {
                    job.cancel()
                }
            }
        }
        if (HttpCrypto.checkAccountAppInstalled(application)) {
            return MotoAccountApiImpl.instance.getUkiInfo(lister)
        }
        // Cancelling the returned call cancels job, the parent of this launch.
        scope.launch { UkiInfoFetcher(lister).run() }
        return object : CancelableCall {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    /**
     * Same flow as getUkiInfo, but the fallback runs StDataFetchCoroutine and the logged-out case
     * writes no error log.
     */
    override fun getStData(onStInfoListener: OnStInfoListener): CancelableCall {
        logD(MotoLogger.buildCallerTag(), "getStData: start")
        val job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.IO + job)
        if (!isLoggedIn()) {
            onStInfoListener.onFail(HttpCrypto.errorJson("USS-C0202"))
            return object : CancelableCall {
                override fun cancel() {
                    job.cancel()
                }
            }
        }
        if (HttpCrypto.checkAccountAppInstalled(application)) {
            return MotoAccountApiImpl.instance.getStData(onStInfoListener)
        }
        scope.launch { StDataFetchCoroutine(onStInfoListener)() }
        return object : CancelableCall {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    /**
     * Answers synchronously. It reports USS-C0202 when logged out, delegates when the account app
     * check passes, and otherwise reports the userId from HttpCrypto.getUserInfo, which may be
     * null. A null listener receives nothing in the local cases.
     */
    override fun getUserId(listener: OnGetUserIdListener?) {
        if (!isLoggedIn()) {
            listener?.onFail(HttpCrypto.errorJson("USS-C0202"))
            return
        }
        if (HttpCrypto.checkAccountAppInstalled(application)) {
            MotoAccountApiImpl.instance.getUserId(listener)
            return
        }
        logD(MotoLogger.buildCallerTag(), "getUserId: from iecf")
        listener?.onResult(HttpCrypto.getUserInfo()?.userId)
    }

    /**
     * Checks the account app before login, unlike the other queries. A logged-out fallback returns
     * an empty string, not null.
     */
    override fun getUserName(): String? {
        // The delegated path reads HttpCrypto.getAccount rather than calling MotoAccountApiImpl.
        if (HttpCrypto.checkAccountAppInstalled(application)) {
            return HttpCrypto.getAccount()?.name
        }
        if (isLoggedIn()) {
            return HttpCrypto.getUserInfo()?.userName
        }
        return ""
    }

    /**
     * Requires init and does nothing when logged out; otherwise it delegates, or opens the page
     * through authHandler if one exists.
     */
    override fun showAccountPage(activity: Activity) {
        checkInitialized()
        MotoLogger.buildCallerTag()
        if (!isLoggedIn()) {
            return
        }
        if (HttpCrypto.checkAccountAppInstalled(application)) {
            MotoAccountApiImpl.instance.showAccountPage(activity)
            return
        }
        authHandler?.showAccountPage(activity)
    }

    /**
     * fromCache reaches only the delegated call; the fallback runs the same StDataFetchCoroutine
     * as the one-argument getStData.
     */
    override fun getStData(lister: OnStInfoListener, fromCache: Boolean): CancelableCall {
        logD(MotoLogger.buildCallerTag(), "getStData2 useCache:$fromCache")
        val job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.IO + job)
        if (!isLoggedIn()) {
            Log.e(MotoLogger.buildCallerTag(), "getStData2 not login")
            lister.onFail(HttpCrypto.errorJson("USS-C0202"))
            return object : CancelableCall {
                override fun cancel() {
                    job.cancel()
                }
            }
        }
        if (HttpCrypto.checkAccountAppInstalled(application)) {
            return MotoAccountApiImpl.instance.getStData(lister, fromCache)
        }
        scope.launch { StDataFetchCoroutine(lister)() }
        return object : CancelableCall {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    /**
     * Requires init; the stored callback is what getLoginCallBack returns.
     */
    override fun setLoginListener(listener: LoginCallBack?) {
        checkInitialized()
        loginCallBack = listener
    }

    /**
     * Needs no init; logD prefers this printer over the account client's printer.
     */
    override fun setLogPrinter(logPrinter: LogPrinter?) {
        this.logPrinter = logPrinter
    }

    /**
     * Replaces the application stored by init, which changes the context every account app check
     * uses.
     */
    fun setApplication(application: Application?) {
        this.application = application
    }

    fun setAuthHandler(authHandler: MotoIdAuthManager?) {
        this.authHandler = authHandler
    }

    /**
     * Has no init check; with a null authHandler it does nothing and the listener is never called.
     */
    override fun checkAccount(activity: Activity, listener: OnCheckAccountListener) {
        authHandler?.showReAuthPage(activity, listener)
    }

    override fun getContext(): Context? {
        return application
    }

    /**
     * Same effect as setLogPrinter.
     */
    fun setLogPrinterInternal(logPrinter: LogPrinter?) {
        this.logPrinter = logPrinter
    }

    /**
     * Sets the same field as setLoginListener, but without the init check.
     */
    fun setLoginCallBack(callBack: LoginCallBack?) {
        loginCallBack = callBack
    }

    fun setConfig(config: MotoIdConfig?) {
        this.config = config
    }

    fun getApplication(): Application? {
        return application
    }

    fun getLoginCallBack(): LoginCallBack? {
        return loginCallBack
    }

    /**
     * Returns the same field as getApplication and getContext.
     */
    fun getCachedApplication(): Application? {
        return application
    }

    fun getConfig(): MotoIdConfig? {
        return config
    }

    fun getLogPrinter(): LogPrinter? {
        return logPrinter
    }

    fun getAuthHandler(): MotoIdAuthManager? {
        return authHandler
    }
}
