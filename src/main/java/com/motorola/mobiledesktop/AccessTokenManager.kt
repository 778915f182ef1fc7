/*
 * Exchanges an authorization code or the stored refresh token for an access token, persists it,
 * and chains into ST and UKI fetching. Every request runs on one Default-dispatcher scope, so the
 * public methods return before any network work finishes. getAccessTokenByCode builds the URL and
 * hands off to getAccessTokenInner; refreshAccessTokenInner sends its own refresh_token request.
 * On HTTP 200, either path passes the body to buildAccessToken, which stores the bean and its
 * creation time and then launches saveAccessToken and fetchStInfo. Stored values go through
 * saveToPreferences, which removes a key from the CachedPreference store before writing it to
 * PreferencesStore.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.motorola.motoaccount.utils.AccessTokenBean
import com.motorola.motoaccount.utils.CancelableCall
import com.motorola.motoaccount.utils.OnStInfoListener
import com.motorola.motoaccount.utils.OnUkiInfoListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import org.json.JSONObject

/**
 * 访问令牌管理器，负责令牌以及 ST、UKI 票据的获取和保存
 */
class AccessTokenManager {

    companion object {
        private const val TAG_PREFIX = "MotoId_"
        private const val CONNECT_TIMEOUT = 10_000

        /**
         * Lazily created shared instance, so all callers share one scope and one set of
         * in-progress flags.
         */
        val instance: AccessTokenManager by lazy { AccessTokenManager() }
    }

    /**
     * CoroutineScope adds a plain Job to this context, so every launch below is a child of that
     * one Job; this class never cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * String properties backed by CachedPreference under the given keys, each defaulting to an
     * empty string.
     */
    var accessTokenBeanStr: String by CachedPreference("access_token_bean", "")
    var stInfoStr: String by CachedPreference("st_bean", "")
    var userInfoStr: String by CachedPreference("userinfo_bean", "")
    var ukiStr: String by CachedPreference("uki_bean", "")

    /**
     * Guards getAccessTokenInner. It is set by compareAndSet on entry and cleared in that method's
     * finally, so an overlapping code exchange returns early.
     */
    private val atomicBoolean = AtomicBoolean(false)
    /**
     * Exposed to the package for ST/UKI work; nothing in this class reads or writes it.
     */
    internal val stUkiRunning = AtomicBoolean(false)

    // 无效令牌对应的错误码
    private val INVALID_TOKEN_ERROR_CODES = setOf(
        "USS-0170","USS-0111","USS-0121",
        "USS-1708","USS-1709","USS-1710",
        "USS-0540"
    )

    // ========== 核心业务实现 ==========

    fun fetchStInfo(token: String, listener: OnStInfoListener?, uki: OnUkiInfoListener?) {
        // Fire-and-forget: this returns as soon as the fetcher is launched, so results can only
        // reach the caller through listener or uki.
        scope.	launch { StByAccessTokenFetcher(token,listener,this@AccessTokenManager,uki).run() }
    }

    fun fetchUserInfo(token: String) {
        // AccessTokenCheckCoroutine is passed straight in as the launch block, so it must be
        // usable as a suspending CoroutineScope block.
        scope.launch(block = AccessTokenCheckCoroutine(token,this@AccessTokenManager))
    }

    fun getUki(lpsust: String, listener: OnUkiInfoListener?) :CancelableCall{
        val logTag = MotoLogger.buildCallerTag()
        // Uses the printer registered with MotoIdManager, or else the API's printer; if both are
        // null, the elvis falls through to android Log.
        val logPrinter = if (MotoIdManager.getLogPrinter() != null) MotoIdManager.getLogPrinter() else MotoAccountApiImpl.instance.getPrinter()
        logPrinter?.onLogD(logTag, "getUki: start 2") ?: Log.d(logTag, "getUki: start 2")

        val job = Job()
        // Adding a fresh Job replaces the scope's Job in this context, so this UKI fetch is not a
        // child of scope and cancelling the returned CallCanceller stops only this fetch.
        val newScope = CoroutineScope(scope.coroutineContext + job)
        val r = ObjectBox(0)

        newScope.launch { FetchUkiInfoLambda(r, this@AccessTokenManager, listener, lpsust).run(this) }
        return CallCanceller(job)
    }

    fun getAccessTokenByCode(code: String?, pair: Pair<Boolean, String>) {
        val logTag = MotoLogger.buildCallerTag()
        val logPrinter = if (MotoIdManager.getLogPrinter() != null) MotoIdManager.getLogPrinter() else MotoAccountApiImpl.instance.getPrinter()
        logPrinter?.onLogD(logTag, "getAccessTokenByCode: enter") ?: Log.d(logTag, "getAccessTokenByCode: enter")
        // A null or empty code only logs and returns, so neither a listener nor a pending reauth
        // listener is notified.
        if (code.isNullOrEmpty()) {
            val logTag = MotoLogger.buildCallerTag()
            logPrinter?.onLogE(logTag, "code is null") ?: Log.e(logTag, "code is null")
            return
        }
        // The authorization_code grant takes redirect_uri and client_id from MotoIdManager's
        // config and code_verifier from HttpCrypto; Uri.Builder percent-encodes each value.
        val url = Uri.Builder().apply {
            scheme("https")
            authority("passport.lenovo.com")
            path("/v1.0/utility/lenovoid/oauth2/token")
            appendQueryParameter("grant_type", "authorization_code")
            appendQueryParameter("redirect_uri", MotoIdManager.getConfig()?.redirectUrl)
            appendQueryParameter("code", code)
            appendQueryParameter("client_id", MotoIdManager.getConfig()?.clientId)
            appendQueryParameter("code_verifier", com.motorola.mobiledesktop.HttpCrypto.getCodeVerifier())
        }.build().toString()
        // getAccessTokenInner gets a null listener here. A non-reauth failure is therefore only
        // logged, while a reauth failure goes to the pending listener keyed by pair.second.
        scope.launch { getAccessTokenInner(code, url, null, pair) }
    }

    /**
     * If the CachedPreference store holds the key, it is removed there first, and the value is
     * then written to PreferencesStore. With a null context the old copy is still removed but
     * nothing new is written.
     */
    fun saveToPreferences(context: Context?, key: String, value: String) {
        val preferences = CachedPreference.getPreferences()
        if (preferences != null && preferences.contains(key)) {
            CachedPreference.getPreferences()?.edit()?.apply {
                remove(key)
                apply()
            }
        }
        context?.let {
            val securePrefs = PreferencesStore.getPrefs(it)
            val editor = securePrefs.edit()
            // valueType is fixed to String::class, so the when always takes the putString branch.
            val valueType: KClass<*> = String::class
            when (valueType) {
                String::class  -> editor.putString(key, value)
                Int::class     -> editor.putInt(key, value as Int)
                Boolean::class -> editor.putBoolean(key, value as Boolean)
                Long::class    -> editor.putLong(key, value as Long)
                Float::class   -> editor.putFloat(key, value as Float)
                else -> throw UnsupportedOperationException("Unsupported type")
            }
            editor.apply()
        }
    }

    fun getStAndUki(listener: OnStInfoListener?, uki: OnUkiInfoListener?) {
        scope.launch { refreshAccessTokenInner(listener, uki) }
    }

    /**
     * Trades the stored refresh token for a new access token at the token endpoint used by
     * getAccessTokenByCode, then stores it and fetches the ST (and the UKI when uki is given)
     * through buildAccessToken. Clears the refresh flag HttpCrypto.isLogin sets.
     */
    private fun refreshAccessTokenInner(listener: OnStInfoListener?, uki: OnUkiInfoListener?) {
        val logTag = MotoLogger.buildCallerTag()
        val logPrinter = if (MotoIdManager.getLogPrinter() != null) MotoIdManager.getLogPrinter() else MotoAccountApiImpl.instance.getPrinter()
        try {
            val refreshToken = HttpCrypto.getAccessTokenBean()?.refresh_token
            // Without a refresh token, both listeners fail with USS-C0202 and no request is sent;
            // the finally block still clears refreshInProgress.
            if (refreshToken.isNullOrEmpty()) {
                logPrinter?.onLogE(logTag, "refreshToken: no refresh token") ?: Log.e(logTag, "refreshToken: no refresh token")
                listener?.onFail(HttpCrypto.errorJson("USS-C0202"))
                uki?.onFail(HttpCrypto.errorJson("USS-C0202"))
                return
            }
            val url = Uri.Builder().apply {
                scheme("https")
                authority("passport.lenovo.com")
                path("/v1.0/utility/lenovoid/oauth2/token")
                appendQueryParameter("grant_type", "refresh_token")
                appendQueryParameter("refresh_token", refreshToken)
                appendQueryParameter("client_id", MotoIdManager.getConfig()?.clientId)
            }.build().toString()
            // The refresh token travels in the query string of a POST with an empty body; connect
            // and read timeouts are each 10_000 ms.
            val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connectTimeout = CONNECT_TIMEOUT
                readTimeout = CONNECT_TIMEOUT
            }
            if (conn.responseCode == 200) {
                logPrinter?.onLogD(logTag, "refreshToken success") ?: Log.d(logTag, "refreshToken success")
                val result = conn.inputStream.bufferedReader().use { it.readText() }
                // Pair(false, "") marks this as a non-reauth flow, which saveAccessToken then
                // receives.
                buildAccessToken(result, listener, uki, Pair(false, ""))
            } else {
                // If errorStream is null, the literal "No error stream" becomes the error text.
                val errorMsg = conn.errorStream?.bufferedReader().use { it?.readText() } ?: "No error stream"
                logPrinter?.onLogE(logTag, "refreshToken error $errorMsg") ?: Log.e(logTag, "refreshToken error $errorMsg")
                // The return value is ignored; the call is made only so that an invalid-token code
                // clears the session.
                isReAuthErrorOn(errorMsg)
                listener?.onFail(HttpCrypto.errorJson(errorMsg))
                uki?.onFail(HttpCrypto.errorJson(errorMsg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFail(HttpCrypto.errorJson(e.toString()))
            uki?.onFail(HttpCrypto.errorJson(e.toString()))
        } finally {
            // Runs on success, on failure, on exception and on the early return, so the flag set
            // by HttpCrypto is always cleared.
            HttpCrypto.refreshInProgress.set(false)
        }
    }

    /**
     * Takes a raw response body and returns false for anything that is not a JSON object.
     */
    internal fun isReAuthErrorOn(code: String): Boolean {
        if (!HttpCrypto.isJsonObject(code)) return false
        val jsonObject = JSONObject(code)

        // 兼容两种可能的错误解析路径
        val errCode = jsonObject.optJSONObject("Error")?.optString("Code")
            ?: jsonObject.optString("errorCode", "")

        if (errCode.isNotEmpty() && INVALID_TOKEN_ERROR_CODES.contains(errCode)) {
            HttpCrypto.clearSession()
            return true
        }
        return false
    }

    /** 退出登录 */
    fun logout() {
        val logTag = MotoLogger.buildCallerTag()
        val logPrinter = if (MotoIdManager.getLogPrinter() != null) MotoIdManager.getLogPrinter() else MotoAccountApiImpl.instance.getPrinter()
        logPrinter?.onLogD(logTag, "logout start") ?: Log.d(logTag, "logout start")
        // logout returns before LogoutRequest finishes.
        scope.launch { LogoutRequest.run() }
    }
    internal fun buildAccessToken(result: String, listener: OnStInfoListener?, uki: OnUkiInfoListener?,pair: Pair<Boolean, String>) {
        try {
            // Malformed JSON throws here and lands in the catch, which fails both listeners.
            val bean = Gson().fromJson(result, AccessTokenBean::class.java)
            val application = MotoIdManager.getApplication()
            val currentTime = System.currentTimeMillis()-1800
            // The bean is re-serialised by Gson, so the stored JSON holds only the fields
            // AccessTokenBean maps.
            saveToPreferences(application,"access_token_bean", Gson().toJson(bean))

            // Without an application, no creation time is written.
            if (application != null) {
                val editor = PreferencesStore.getPrefs(application).edit()
                // Fixed to Long::class, so only the putLong branch runs.
                val valueType: KClass<*> = Long::class
                when (valueType) {
                    String::class  -> editor.putString("access_token_create_time", currentTime as String)
                    Int::class     -> editor.putInt("access_token_create_time", currentTime as Int)
                    Boolean::class -> editor.putBoolean("access_token_create_time", currentTime as Boolean)
                    Long::class    -> editor.putLong("access_token_create_time", currentTime)
                    Float::class   -> editor.putFloat("access_token_create_time", currentTime as Float)
                    else -> throw UnsupportedOperationException("Unsupported type")
                }
                editor.apply()
                val preferences = CachedPreference.getPreferences()
                // Removes any copy of the key in the CachedPreference store after the secure
                // write, in the same way saveToPreferences does.
                if (preferences != null && preferences.contains("access_token_create_time")) {
                    CachedPreference.getPreferences()?.edit()?.apply {
                        remove("access_token_create_time")
                        apply()
                    }
                }
            }
            val token = bean.access_token
            // A null access_token skips both the save and the ST fetch, and no listener is called.
            if (token != null) {
                saveAccessToken(token,pair)
                // saveAccessToken and fetchStInfo each launch separately on scope, so their
                // completion order is not fixed.
                fetchStInfo(token, listener, uki)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val logTag = MotoLogger.buildCallerTag()
            val logPrinter = if (MotoIdManager.getLogPrinter() != null) MotoIdManager.getLogPrinter() else MotoAccountApiImpl.instance.getPrinter()
            logPrinter?.onLogE(logTag, "buildAccessToken e:$e") ?: Log.e(logTag, "buildAccessToken e:$e")
            listener?.onFail(HttpCrypto.errorJson(e.toString()))
            uki?.onFail(HttpCrypto.errorJson(e.toString()))
        }
    }

    internal fun getAccessTokenInner(
        code: String,
        url: String,
        listener: OnStInfoListener?,
        pair: Pair<Boolean, String>
    ) {
        // A second call made while the first runs logs and returns without notifying its listener
        // or its pending reauth listener.
        if (!atomicBoolean.compareAndSet(false, true)) {
            val logTag = MotoLogger.buildCallerTag()
            val logPrinter = if (MotoIdManager.getLogPrinter() != null) MotoIdManager.getLogPrinter() else MotoAccountApiImpl.instance.getPrinter()
            logPrinter?.onLogE(logTag, "getAccessTokenByCode is running, return") ?: Log.e(logTag, "getAccessTokenByCode is running, return")
            return
        }

        try {
            val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connectTimeout = CONNECT_TIMEOUT
                readTimeout = CONNECT_TIMEOUT
            }

            MotoLogger.buildCallerTag()
            // Reading responseCode is what sends the request.
            val responseCode = conn.responseCode

            if (responseCode == 200) {
                val logTagPrefix = MotoLogger.buildCallerTag()
                val logPrinter = if (MotoIdManager.getLogPrinter() != null) MotoIdManager.getLogPrinter() else MotoAccountApiImpl.instance.getPrinter()
                logPrinter?.onLogD(logTagPrefix, "getAccessTokenInner success")?: Log.d(logTagPrefix, "getAccessTokenInner success")
                val result = conn.inputStream.bufferedReader().use { it.readText() }

                // uki is passed as null, so this path never reports to a UKI listener.
                buildAccessToken(result, listener, null,pair)
            } else {
                val errorMsg = conn.errorStream?.bufferedReader().use { it?.readText() } ?: "No error stream"
                val logTagPrefix = MotoLogger.buildCallerTag()
                val logPrinter = if (MotoIdManager.getLogPrinter() != null) MotoIdManager.getLogPrinter() else MotoAccountApiImpl.instance.getPrinter()
                logPrinter?.onLogE(logTagPrefix, "getAccessTokenInner error $errorMsg   code:$code  isReAuth:${pair.first}")?:Log.e(logTagPrefix, "getAccessTokenInner error $errorMsg   code:$code  isReAuth:${pair.first}")
                // On the reauth path, the pending listener keyed by pair.second gets the raw error
                // text, not wrapped by errorJson, and is then removed. On any other path, listener
                // gets the wrapped form.
                if (pair.first) {
                    MotoIdManager.getAuthHandler()?.pendingListeners?.get(pair.second)?.onFail(errorMsg)
                    MotoIdManager.getAuthHandler()?.pendingListeners?.remove(pair.second)
                } else {
                    listener?.onFail(HttpCrypto.errorJson(errorMsg))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (pair.first) {
                // If e.message is null, toString() yields the text "null".
                MotoIdManager.getAuthHandler()?.pendingListeners?.get(pair.second)?.onFail(e.message.toString())
                MotoIdManager.getAuthHandler()?.pendingListeners?.remove(pair.second)
            } else {
                listener?.onFail(HttpCrypto.errorJson(e.message.toString()))
            }
        } finally {
            // Clears the guard on every exit after the compareAndSet succeeded.
            atomicBoolean.set(false)
        }
    }

    private fun saveAccessToken(
        accessToken: String,
        pair: Pair<Boolean, String>
    ) {
        // Launches a coroutine and calls AccessTokenUserInfoFetcher through its invoke operator.
        scope.	launch { AccessTokenUserInfoFetcher(accessToken,pair,this@AccessTokenManager)() }
    }

}
