/*
 * Implements the MotoIdApi account interface on top of Android's AccountManager and the HttpCrypto
 * helper. init stores the context, config and application that later calls read, while login state
 * and the user name come straight from HttpCrypto. Token and uki lookups each run on a fresh IO
 * coroutine scope and return a cancel handle built from shared boxes, a boolean flag and the job.
 * The account page opens either a settings activity or an account app chosen by account type.
 * Logging goes to a global printer, this instance's printer, or Logcat.
 */
package com.motorola.mobiledesktop

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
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
import com.motorola.motoaccount.utils.StInfo
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * MotoId API implementation for account management.
 */
class MotoAccountApiImpl : MotoIdApi {
    /**
     * These all start null, so any call made before init or the setters sees a null context,
     * config, application or printer.
     */
    private var context: Context? = null
    private var application: Application? = null
    private var config: MotoIdConfig? = null
    private var logPrinter: LogPrinter? = null

    override fun init(ctx: Context, config: MotoIdConfig) {
        context = ctx
        this.config = config
        // The cast throws ClassCastException if applicationContext is not an Application.
        application = ctx.applicationContext as Application
    }

    /**
     * Login state comes from HttpCrypto, not from these fields, so it does not depend on
     * init.
     */
    override fun isLoggedIn() = HttpCrypto.getAccount() != null

    override fun getUserName() = HttpCrypto.getAccount()?.name

    override fun getContext() = application

    override fun login(activity: Activity) {
        logD("login: enter")
        // With no account types from HttpCrypto this falls back to DEFAULT_ACCOUNT_TYPE; otherwise
        // the first listed type is used.
        val accountType = if (HttpCrypto.getAccountTypes().isEmpty()) {
            DEFAULT_ACCOUNT_TYPE
        } else {
            HttpCrypto.getAccountTypes()[0]
        }

        // Uses config's realm as the token type and passes no features or options. Because the
        // handler is null, AccountManager delivers the callback on the main thread, and
        // logLoginResult only logs the outcome.
        AccountManager.get(context).getAuthTokenByFeatures(
            accountType,
            config?.realm,
            null,
            activity,
            null,
            null,
            { future -> logLoginResult(future) },
            null
        )
    }

    override fun checkAccount(activity: Activity, lister: OnCheckAccountListener) {
        TODO("Not yet implemented")
    }

    override fun getStData(lister: OnStInfoListener): CancelableCall {
        return getStDataInternal(lister, false)
    }

    override fun getStData(lister: OnStInfoListener, isReturnIfTtlOver5minutes: Boolean): CancelableCall {
        return getStDataInternal(lister,isReturnIfTtlOver5minutes)
    }

    /**
     * Each call gets its own SupervisorJob and IO scope, so cancelling one call's job leaves other
     * calls running. StDataFetcher receives the same futureRef and callState that go into the
     * returned FutureCanceller.
     */
    private fun getStDataInternal(lister: OnStInfoListener, isReturnIfTtlOver5minutes: Boolean): CancelableCall {
        logD("getStDataInternal: enter  useCache:$isReturnIfTtlOver5minutes  version:2.0.042  realm:${MotoIdManager.getAuthHandler()?.realm}")

        val job = SupervisorJob()
        // application is read once here, so later changes to the field do not reach a fetch that
        // is already running.
        val app = application
        val coroutineScope = CoroutineScope(Dispatchers.IO + job)
        val bundle = buildLoginBundle(isReturnIfTtlOver5minutes)
        val futureRef = ObjectBox(0)
        val callState = Ref.BooleanRef()
        coroutineScope.launch { StDataFetcher(lister, app, futureRef, this@MotoAccountApiImpl, bundle, callState).run(this) }

        return FutureCanceller(callState, futureRef, job)
    }

    /**
     * The value stored under NO_CACHE_KEY is the inverse of useCache. For example,
     * getStData(lister) passes false, so the bundle carries true and asks for no cached token.
     */
    private fun buildLoginBundle(useCache: Boolean): Bundle {
        val account = HttpCrypto
        return Bundle().apply {
            // The user agent and app name come from HttpCrypto using application, which stays null
            // until init or setApplication sets it.
            putString("source", account.getUserAgent(application))
            putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, context?.getPackageName())

            val appName = account.getThirdPartyAppName(application)
            putString("androidApplicationName", appName)
            putBoolean(NO_CACHE_KEY, !useCache)
        }
    }

    /**
     * A non-empty auth token becomes an StInfo with config's realm and the authtoken_ttl string. A
     * null bundle, or a missing or empty token, goes to onFail instead, carrying the bundle's
     * error message or USS-C0302 when the bundle has none.
     */
    internal fun parseAccountResult(result: Bundle?, lister: OnStInfoListener) {
        val token = result?.getString(AccountManager.KEY_AUTHTOKEN)
        val selfUpdateTime = result?.getString("authtoken_ttl")

        if (!TextUtils.isEmpty(token)) {
            // The token is non-empty at this point, so last() cannot throw; only its final
            // character is logged.
            logD("parseAccountResult: last:${token?.last()}  realm:${MotoIdManager.getAuthHandler()?.realm}")
            lister.onResult(StInfo(config?.realm, selfUpdateTime, token, ""))
        } else {
            loge("parseAccountResult: token is null, $result")
            lister.onFail(HttpCrypto.errorJson(result?.getString(AccountManager.KEY_ERROR_MESSAGE) ?: "USS-C0302"))
        }
    }

    /**
     * The two boxes are shared between the launched lookup and the returned
     * CompositeCancelHandler, which also holds the job and the flag.
     */
    override fun getUkiInfo(listener: OnUkiInfoListener): CancelableCall {
        val job = SupervisorJob()
        val coroutineScope = CoroutineScope(Dispatchers.IO + job)
        val futureRef = ObjectBox(0)
        val futureRef2 = ObjectBox(0)
        val callState = Ref.BooleanRef()

        // The qualified name points at the package-level getUkiInfo, not at this member of the
        // same name.
        coroutineScope.launch { com.motorola.mobiledesktop.getUkiInfo(futureRef, listener, futureRef2) }

        return CompositeCancelHandler(callState, job, futureRef, futureRef2)
    }

    override fun getUserId(listener: OnGetUserIdListener?) {
        val ukiInfo = HttpCrypto.getUkiInfo()
        // TextUtils.equals treats two nulls as equal, so a cached entry with no username also
        // matches when no account is signed in. Any mismatch or a missing cache entry falls
        // through to a fresh lookup.
        if (ukiInfo != null && TextUtils.equals(getUserName(), ukiInfo.username)) {
            logD("getUserId: from cache: ${ukiInfo.uid}")
            listener?.onResult(ukiInfo.uid)
        } else {
            // The cancel handle returned by getUkiInfo is not kept here.
            getUkiInfo(UserIdCallback(listener))
        }
    }

    override fun logoutOnlyForIOT(context: Context): Boolean {
        TODO("Not yet implemented")
    }

    override fun setLoginListener(back: LoginCallBack) {}

    override fun showAccountPage(activity: Activity) {
        // HttpCrypto.isLenovoAccount picks the branch; any exception from either branch is caught
        // here and only printed.
        try {
            val isPrc = HttpCrypto.isLenovoAccount()
            logD("showAccountPage: enter isPRC:$isPrc")
            if (isPrc) {
                showAccountPagePrc(activity)
            } else {
                showLenovoAccountPage(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAccountPagePrc(activity: Activity) {
        try {
            val intent = Intent()
            val action = "com.motorola.cn.settingsext.LENOVO_ACCOUNT"
            val packageName = "com.motorola.cn.prcsettingsext"
            var checkIntent = Intent(action)
            checkIntent.setPackage(packageName)
            checkIntent.addCategory(Intent.CATEGORY_DEFAULT)
            // The intent is first resolved against the package manager. The activity starts only
            // when something handles that action, package and category; otherwise nothing happens.
            if (checkIntent.resolveActivity(activity.getPackageManager()) != null) {
                intent.setAction(action)
                intent.setPackage(packageName)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            logD("showAccountPagePRC e:$e")
        }
    }

    private fun showLenovoAccountPage(activity: Activity) {
        try {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES)
            // The !! throws if applicationInfo is null, and the catch below takes that exception
            // too.
            val appName = packageInfo.applicationInfo!!.loadLabel(activity.packageManager).toString()
            // Indexing throws when HttpCrypto returns no account types; that exception is also
            // caught below.
            val accountType = HttpCrypto.getAccountTypes()[0]

            // The package depends on the account type: LENOVO_ACCOUNT_TYPE maps to
            // LENOVO_LSF_PACKAGE, FCNT_ACCOUNT_TYPE to FCNT_PACKAGE, and any other type to
            // MOTOROLA_PACKAGE. The activity class name is the same in all three cases.
            var accountPackage = MOTOROLA_PACKAGE
            if (TextUtils.equals(accountType, LENOVO_ACCOUNT_TYPE)) {
                accountPackage = LENOVO_LSF_PACKAGE
            } else if (TextUtils.equals(accountType, FCNT_ACCOUNT_TYPE)) {
                accountPackage = FCNT_PACKAGE
            }

            val intent = Intent().setClassName(
                accountPackage,
                "com.lenovo.lsf.account.PsUserSettingActivity"
            )
            val username = getUserName()
            // The account extra is added only when a user name is present.
            if (!TextUtils.isEmpty(username)) {
                intent.putExtra("account", Account(username, accountType))
            }
            intent.putExtra("pubKey", config?.publicKey)
            intent.putExtra("realmKey", config?.realmKey)
            intent.putExtra("show_account", true)
            // FLAG_ACTIVITY_NEW_TASK starts the account page in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("appName", appName)

            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setLogPrinter(printer: LogPrinter?) {
        this.logPrinter = printer
    }

    /**
     * Writes the same field as setLogPrinter.
     */
    fun setPrinter(printer: LogPrinter?) {
        this.logPrinter = printer
    }

    fun setConfig(config: MotoIdConfig?) {
        this.config = config
    }

    fun setApplication(application: Application?) {
        this.application = application
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun getConfig(): MotoIdConfig? {
        return config
    }

    /**
     * getContext returns the application, so the stored context is exposed under this name
     * instead.
     */
    fun getContext2(): Context? {
        return context
    }

    fun getPrinter(): LogPrinter? {
        return logPrinter
    }

    fun getApplication(): Application? {
        return application
    }

    companion object {
        const val TAG = "AccountManagerHelper"
        const val DEFAULT_ACCOUNT_TYPE = "com.motorola.account"
        const val MOTOROLA_PACKAGE = "com.motorola.account"
        const val LENOVO_LSF_PACKAGE = "com.lenovo.lsf"
        const val LENOVO_ACCOUNT_TYPE = "com.lenovo.lsf.account"
        const val FCNT_PACKAGE = "com.fcnt.account"
        const val FCNT_ACCOUNT_TYPE = "com.fcnt.account"
        const val NO_CACHE_KEY = "get_st_no_from_catche"

        /**
         * Created on first access under a lock. logD and loge read this instance's logPrinter, so
         * a printer set on any separately constructed instance is never used by them.
         */
        val instance: MotoAccountApiImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MotoAccountApiImpl()
        }

        // Logs through the global printer, then the instance printer, else Logcat.
        private fun logD(msg: String) {
            val tag = MotoLogger.buildCallerTag()
            val printer = MotoIdManager.getLogPrinter() ?: instance.logPrinter
            if (printer != null) {
                printer.onLogD(tag, msg)
            } else {
                Log.d(tag, msg)
            }
        }

        /**
         * Follows the same printer order as logD, but logs at error level.
         */
        private fun loge(msg: String) {
            val tag = MotoLogger.buildCallerTag()
            val printer = MotoIdManager.getLogPrinter() ?: instance.logPrinter
            if (printer != null) {
                printer.onLogE(tag, msg)
            } else {
                Log.e(tag, msg)
            }
        }

        private fun logLoginResult(future: AccountManagerFuture<*>) {
            try {
                // A future that is not done, or was cancelled, gives a null result and an empty
                // token in the log. Otherwise getResult can throw the account exceptions caught
                // below, and each one is logged at error level.
                val result = if (future.isDone && !future.isCancelled) {
                    future.getResult() as Bundle?
                } else {
                    null
                }

                var token = ""
                if (result != null) {
                    // Only the token's last character is logged. For example, a token of "abc"
                    // logs "c", while a null or empty token logs nothing after the colon.
                    token = result.getString(AccountManager.KEY_AUTHTOKEN)?.takeIf { it.isNotEmpty() }?.last()?.toString() ?: ""
                }
                logD("login: back token: $token")
            } catch (e: AuthenticatorException) {
                loge("login: AuthenticatorException: $e")
            } catch (e: OperationCanceledException) {
                loge("login: OperationCanceledException: $e")
            } catch (e: IOException) {
                loge("login: IOException: $e")
            } catch (e: Exception) {
                loge("login: Exception: $e")
            }
        }
    }
}
