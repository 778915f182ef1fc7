/*
 * Builds authorization and account-management URLs and launches them through a Custom Tab, the
 * in-app WebAuthActivity, or a Wear RemoteAuthClient request, depending on the device type in
 * MotoIdManager's config. Shared preference keys tie the steps together. Each flow generates a
 * 16-character random state and stores it as sp_state or sp_extra_state, often with the PKCE
 * challenge as sp_code_challenge. onAuthCallback later accepts a redirect only when its state
 * matches the stored sp_state, and getReAuthIntent reuses that stored value instead of making a
 * new one. A flow that writes sp_state must therefore run before the callback or re-auth intent
 * that depends on it.
 */
package com.motorola.mobiledesktop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.edit
import androidx.wear.phone.interactions.authentication.CodeChallenge
import androidx.wear.phone.interactions.authentication.CodeVerifier
import androidx.wear.phone.interactions.authentication.OAuthRequest
import androidx.wear.phone.interactions.authentication.RemoteAuthClient
import com.motorola.motoaccount.MotoIdApiManager
import com.motorola.motoaccount.ui.WebAuthActivity
import com.motorola.motoaccount.utils.IAuth
import com.motorola.motoaccount.utils.MotoDeviceType
import com.motorola.motoaccount.utils.OnCheckAccountListener
import java.net.URLEncoder
import java.util.concurrent.Executor

/**
 * Implements IAuth. The clientId and redirectUrl given here go into the Custom Tab authorize URLs.
 * The IoT login reads its client id from the config instead.
 */
class MotoIdAuthManager(
    val context: Context?,
    private val clientId: String,
    val redirectUrl: String,
    val realm: String
) : IAuth {

    /**
     * Maps a generated state string to the listener that showReAuthPage registered for it, so
     * whoever receives the result can find the caller by state.
     */
    val pendingListeners = mutableMapOf<String, OnCheckAccountListener>()

    /**
     * Builds a single-sign-on URL that carries an RSA-signed "userName|lpsust" token plus device
     * details, so the account page can open already signed in. It returns fallbackUrl unchanged
     * when the signature comes back empty or when any step throws. The code challenge and state it
     * appends are read back from preferences, so the caller must store them first.
     */
    private fun buildManageAccountUri(context: Context?, lpsust: String, fallbackUrl: String): Uri {
        return try {
            val config = MotoIdManager.getConfig()
            val lenovoidRSAPublicKey = config?.publicKey.orEmpty()
            val lenovoidRealm = config?.realm.orEmpty()
            val userName = MotoIdApiManager.getInstance().getUserName().orEmpty()
            // The plaintext joins the user name and lpsust with a pipe, for example "user|token".
            // A missing user name gives "|token".
            val textAfterRsaEncrypt = "$userName|$lpsust"
            val lenovoidSign = HttpCrypto.rsaEncrypt(
                lenovoidRSAPublicKey,
                textAfterRsaEncrypt).orEmpty()
            // Without a signature the SSO endpoint cannot identify the user, so the plain
            // manage-account URL is used instead.
            if (lenovoidSign.isEmpty()) {
                MotoLogger.buildCallerTag()
                return Uri.parse(fallbackUrl)
            }

            val androidId = HttpCrypto.getOrCreateDeviceId(context).orEmpty()
            val manufacturer = Build.MANUFACTURER.orEmpty()
            val model = Build.MODEL.orEmpty()
            val deviceVer = Build.VERSION.RELEASE.orEmpty()
            val lenovoidLang = HttpCrypto.getLanguageTag(context).orEmpty()
            val areaCode = HttpCrypto.getUserInfo()?.areaCode
            // Hashes the device id's characters at indexes 0, 2 and 4. For an id of "a1b2c3d4" it
            // hashes "abc". A shorter id just contributes fewer characters, because getOrNull
            // yields null past the end.
            val secondHash = HttpCrypto.hashString(
                androidId.getOrNull(0)?.toString().orEmpty() +
                        androidId.getOrNull(2)?.toString().orEmpty() +
                        androidId.getOrNull(4)?.toString().orEmpty()
            ).orEmpty()
            // Comma-separated field order: device id, model, OS release, manufacturer, partial-id
            // hash.
            val deviceinfo = "$androidId,$model,$deviceVer,$manufacturer,$secondHash"
            // The fallback URL is percent-encoded so that it can ride inside this URL as the
            // lenovoid.cb parameter. If encoding fails, an empty callback is sent.
            val callbackUrl = try {
                URLEncoder.encode(fallbackUrl, "UTF-8")
            } catch (e: Exception) {
                MotoLogger.buildCallerTag()
                ""
            }
            // These must be the values the caller just stored, so that the eventual redirect state
            // matches what onAuthCallback checks.
            val codeChallenge = context?.let {
                PreferencesStore.getPrefs(it).getString("sp_code_challenge", "") as String
            }.orEmpty()
            val state = context?.let {
                PreferencesStore.getPrefs(it).getString("sp_state", "") as String
            }.orEmpty()
            val stBase = Uri.Builder()
                .scheme("https")
                .authority("passport.lenovo.com")
                .build()
                .toString()
            // Query values are appended as raw strings rather than through Uri.Builder, so they
            // reach the URL exactly as computed above.
            val url = buildString {
                append(stBase)
                append("/glbwebauthnv6/v1/client/sso/st?selfService=us")
                append("&lenovoid.realm=$lenovoidRealm")
                append("&lenovoid.sign=$lenovoidSign")
                append("&uiMode=lightMode")
                append("&lenovoid.lang=$lenovoidLang")
                append("&lenovoid.deviceinfo=$deviceinfo")
                append("&lenovoid.cb=$callbackUrl")
                append("&code_challenge=$codeChallenge")
                append("&state=$state")
                // The area code is sent only when user info exists and carries a non-empty value.
                if (!TextUtils.isEmpty(areaCode)) {
                    append("&areacode=$areaCode")
                }
            }
            Uri.parse(url)
        } catch (e: Exception) {
            val tag = MotoLogger.buildCallerTag()
            // Logging pattern used throughout: prefer MotoIdManager's printer, then
            // MotoAccountApiImpl's printer, and fall back to android.util.Log when both are null.
            val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
            printer?.onLogE(
                tag,
                "getManageAccountUrlNew: ${e.message}"
            ) ?: Log.e(tag, "getManageAccountUrlNew: ${e.message}")
            // Any failure degrades to the plain manage-account URL rather than propagating.
            Uri.parse(fallbackUrl)
        }
    }

    /**
     * Handles the authorization redirect. It verifies that the returned state matches the stored
     * sp_state, then exchanges the code for tokens through AccessTokenManager.
     */
    fun onAuthCallback(uri: Uri) {
        for (key in uri.queryParameterNames) {
            MotoLogger.buildCallerTag()
        }
        val callbackCode = uri.getQueryParameter("code")
        val callbackState = uri.getQueryParameter("state")
        // Without a context the stored state cannot be read, so the callback is dropped silently.
        val safeContext = context ?: return
        val originState = PreferencesStore.getPrefs(safeContext).getString("sp_state", "") as String
        // Rejects the redirect when no state was stored or the returned one differs. For example,
        // stored "k3Jd…" against a returned "x" logs and returns without any token request.
        if (TextUtils.isEmpty(originState) || originState != callbackState) {
            Log.e(
                MotoLogger.buildCallerTag(),
                "state:$callbackState unsafe, return"
            )
            return
        }
        if (!TextUtils.isEmpty(callbackCode)) {
            Log.d(
                "MotoId_",
                "IOT Callback: state:$callbackState  cc:${callbackCode?.last()}"
            )
        }
        // The Pair(false, "") argument is passed as a fixed value for this redirect path.
        AccessTokenManager.instance.getAccessTokenByCode(callbackCode, Pair(false, ""))
    }

    /**
     * Chooses the OAuth scope for the IoT flow: PRC devices get "openid customization", and every
     * other type, including a missing config, gets "openid default".
     */
    private fun resolveScope(): String {
        return when (MotoIdManager.getConfig()?.deviceType) {
            MotoDeviceType.MOTO_IOT_ROW -> "openid default"
            MotoDeviceType.MOTO_IOT_PRC -> "openid customization"
            else -> "openid default"
        }
    }

    /**
     * Starts PKCE login for IoT devices through the Wear RemoteAuthClient. The authorization
     * request is sent to the paired phone, and the result arrives in IotAuthCallback.
     */
    private fun startIotLogin() {
        val clientId = MotoIdManager.getConfig()?.clientId
        // A null context or a missing config client id ends the call with no request and no log.
        if (context == null || clientId.isNullOrEmpty()) return
        val codeVerifier = CodeVerifier(HttpCrypto.getCodeVerifier())
        val codeChallenge = CodeChallenge(codeVerifier)
        // The state is stored in preferences before the request goes out so that the later
        // callback can be validated against it.
        val state = HttpCrypto.generateRandomAlphanumeric(16)
        PreferencesStore.getPrefs(context).edit { putString("sp_state", state) }
        // Removes any sp_state held in the separate AuthPrefsProvider store, so only the
        // PreferencesStore copy remains.
        val prefsHolder = AuthPrefsProvider.prefsHolder
        if (prefsHolder.getPreferences()?.contains("sp_state") == true) {
            prefsHolder.getPreferences()?.edit { remove("sp_state") }
        }
        // This is the provider's authorize URL, not a redirect target. OAuthRequest.Builder adds
        // the client id, code challenge and the redirect itself.
        val redirectUri = Uri.Builder()
            .scheme("https")
            .authority("passport.lenovo.com")
            .path("/v1.0/utility/lenovoid/oauth2/authorize")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", resolveScope())
            .appendQueryParameter("state", state)
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
        // The CodeChallenge is derived with S256 from the CodeVerifier created above, matching the
        // code_challenge_method in the URL.
        val request = OAuthRequest.Builder(context)
            .setAuthProviderUrl(redirectUri)
            .setClientId(clientId)
            .setCodeChallenge(codeChallenge)
            .build()
        val client = RemoteAuthClient.create(context)
        Log.d(
            "MotoId_",
            "handleIOTLogin: start"
        )
        // The executor runs each callback immediately on whatever thread delivers it, with no
        // hand-off to another thread.
        client.sendAuthorizationRequest(
            request,
            Executor { runnable -> runnable?.run() },
            IotAuthCallback(this)
        )
    }

    /**
     * True only for the two IoT device types. A null config counts as non-IoT.
     */
    private fun isIotDevice() =
        listOf<MotoDeviceType?>(MotoDeviceType.MOTO_IOT_PRC, MotoDeviceType.MOTO_IOT_ROW)
            .contains(MotoIdManager.getConfig()?.deviceType)

    /**
     * Opens WebAuthActivity in re-auth mode. The same new state is stored as both sp_state and
     * sp_extra_state and registered in pendingListeners, so the result can be matched back to this
     * listener.
     */
    fun showReAuthPage(activity: Activity, listener: OnCheckAccountListener) {
        MotoLogger.buildCallerTag()
        try {
            val state = HttpCrypto.generateRandomAlphanumeric(16)
            if (context != null) {
                PreferencesStore.getPrefs(context).edit { putString("sp_state", state) }
                PreferencesStore.getPrefs(context).edit { putString("sp_extra_state", state) }
            }
            // The listener is registered even when context is null, in which case neither
            // preference is written.
            pendingListeners[state] = listener
            val intent = Intent(activity, WebAuthActivity::class.java).apply {
                putExtra("intent_type", "re_auth")
                putExtra("extra_internal_call", true)
                putExtra("extra_internal_state", state)
            }
            // Request code 10001 is shared with showAccountPage, so a result handler cannot tell
            // these two flows apart by request code alone.
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, 10001)
        } catch (e: Exception) {
            val tag = MotoLogger.buildCallerTag()
            val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
            printer?.onLogE(
                tag,
                "showReAuthPage:${e.message}"
            ) ?: Log.e(tag, "showReAuthPage:${e.message}")
        }
    }

    /**
     * Returns a Custom Tab intent for a fresh PKCE authorization-code login, and stores the
     * challenge and state so that onAuthCallback can check them later.
     */
    fun getLoginIntent(): Intent {
        val deviceType = MotoIdManager.getConfig()?.deviceType
        // Maps device type to scope. For example, MOTO_FCNT gives "openid customization_fcnt".
        // OTHER or a missing config throws UnknownError instead of returning an intent.
        val scope = when (deviceType) {
            MotoDeviceType.MOTO_ROW, MotoDeviceType.MOTO_IOT_ROW -> "openid default"
            MotoDeviceType.MOTO_PRC, MotoDeviceType.MOTO_IOT_PRC, MotoDeviceType.MOTO_HUTTON -> "openid customization"
            MotoDeviceType.MOTO_FCNT -> "openid customization_fcnt"
            MotoDeviceType.OTHER, null -> throw UnknownError("unknown deviceType")
        }
        Log.d("MotoId_", "getLoginIntent: scope:$scope  deviceType:$deviceType")
        val cc = HttpCrypto.getCodeChallenge()
        val state = HttpCrypto.generateRandomAlphanumeric(16)
        val keysValues = listOf(
            "sp_code_challenge" to cc,
            "sp_state" to state
        )
        // The challenge and state are persisted only when a context exists, but the URL below is
        // built either way.
        context?.let { ctx ->
            keysValues.forEach { (key, value) ->
                PreferencesStore.getPrefs(ctx).edit { putString(key, value) }
            }
            // Clears stale copies of both keys from the AuthPrefsProvider store, leaving
            // PreferencesStore as the one source.
            listOf("sp_code_challenge", "sp_state").forEach { key ->
                AuthPrefsProvider.prefsHolder.getPreferences()?.takeIf { it.contains(key) }
                    ?.edit { remove(key) }
            }
        }
        // Uri.Builder percent-encodes each query value, including the space in a scope such as
        // "openid default".
        val uri = Uri.Builder()
            .scheme("https")
            .authority("passport.lenovo.com")
            .path("/v1.0/utility/lenovoid/oauth2/authorize")
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", redirectUrl)
            .appendQueryParameter("scope", scope)
            .appendQueryParameter("state", state)
            .appendQueryParameter("code_challenge", cc)
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
        // Sharing is turned off in the tab's UI, and the authorize URL becomes the intent's data.
        return CustomTabsIntent.Builder().apply {
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        }.build().intent.apply {
            setData(uri)
        }
    }

    /**
     * Builds a re-authentication Custom Tab intent. It does not generate or store a new state; it
     * sends the stored sp_state with "|re_auth" appended.
     */
    fun getReAuthIntent(): Intent {
        val tag = MotoLogger.buildCallerTag()
        val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
        printer?.onLogD(tag, "getReAuthIntent: start")
            ?: Log.d(tag, "getReAuthIntent: start")
        val cc = HttpCrypto.getCodeChallenge()
        // Reads the state that an earlier login or showReAuthPage call wrote. A fresh code
        // challenge is still generated above.
        val state = context?.let {
            PreferencesStore.getPrefs(it).getString("sp_state", "") as String
        }
        // The same scope mapping as getLoginIntent, including the UnknownError for OTHER or a
        // missing config.
        val scope = when (MotoIdManager.getConfig()?.deviceType) {
            MotoDeviceType.MOTO_ROW, MotoDeviceType.MOTO_IOT_ROW -> "openid default"
            MotoDeviceType.MOTO_PRC, MotoDeviceType.MOTO_IOT_PRC, MotoDeviceType.MOTO_HUTTON -> "openid customization"
            MotoDeviceType.MOTO_FCNT -> "openid customization_fcnt"
            MotoDeviceType.OTHER, null -> throw UnknownError("unknown deviceType")
        }
        // For a stored state "AbC123", the sent state is "AbC123|re_auth", and prompt=re_auth
        // requests the re-auth screen.
        val uri = Uri.Builder()
            .scheme("https")
            .authority("passport.lenovo.com")
            .path("/v1.0/utility/lenovoid/oauth2/authorize")
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", redirectUrl)
            .appendQueryParameter("scope", scope)
            .appendQueryParameter("state", "$state|re_auth")
            .appendQueryParameter("prompt", "re_auth")
            .appendQueryParameter("code_challenge", cc)
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
        return CustomTabsIntent.Builder().apply {
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        }.build().intent.apply {
            setData(uri)
        }
    }

    /**
     * IoT devices go straight to startIotLogin. All others open WebAuthActivity in login mode with
     * request code 1000.
     */
    override fun login(activity: Activity) {
        MotoLogger.buildCallerTag()
        if (isIotDevice()) {
            startIotLogin()
            return
        }
        try {
            // Only sp_extra_state is written here. The internal state is also passed as an intent
            // extra for the activity to use.
            val state = HttpCrypto.generateRandomAlphanumeric(16)
            PreferencesStore.getPrefs(activity).edit { putString("sp_extra_state", state) }
            val intent = Intent(activity, WebAuthActivity::class.java).apply {
                putExtra("intent_type", "login")
                putExtra("extra_internal_call", true)
                putExtra("extra_internal_state", state)
            }
            // Failures to start the activity are logged, not rethrown, so the caller gets no
            // signal.
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, 1000)
        } catch (e: Exception) {
            val tag = MotoLogger.buildCallerTag()
            val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
            printer?.onLogE(
                tag,
                "login:${e.message}"
            ) ?: Log.e(tag, "login:${e.message}")
        }
    }

    /**
     * Returns true when HttpCrypto.clearSession completes. It returns false if clearSession
     * throws, logging the stack trace at debug level.
     */
    @SuppressLint("CommitPrefEdits")
    override fun logoutOnlyForIOT(context: Context): Boolean {
        val tag = MotoLogger.buildCallerTag()
        val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
        printer?.onLogD(tag, "logoutOnlyForIOT enter")
            ?: Log.d(tag, "logoutOnlyForIOT enter")
        return try {
            HttpCrypto.clearSession()
            true
        } catch (e: Exception) {
            val errorTag = MotoLogger.buildCallerTag()
            val p = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
            p?.onLogD(errorTag, Log.getStackTraceString(e))
                ?: Log.d(errorTag, Log.getStackTraceString(e))
            false
        }
    }

    /**
     * Builds the intent for the account-management page. It stores a new challenge and state,
     * encrypts the session token, and lets buildManageAccountUri upgrade the plain manage-account
     * URL to an SSO one. Any exception yields an ACTION_VIEW intent with Uri.EMPTY.
     */
    fun getShowAccountPageIntent(): Intent {
        return try {
            val application = MotoIdManager.getCachedApplication()
            // A non-empty config public key marks the IoT variant, which sends sdkversion=2.
            // Otherwise the parameter is sent empty.
            val isIot =
                MotoIdManager.getConfig()?.publicKey?.isNotEmpty() == true
            val sdkver = if (isIot) "2" else ""
            val stInfo = HttpCrypto.getStInfo()
            val config = MotoIdManager.getConfig()
            val deviceType = config?.deviceType
            // Every device type except MOTO_FCNT, including a missing config, uses the moto
            // manage-account path.
            val siteUrl = when (deviceType) {
                null, MotoDeviceType.MOTO_ROW, MotoDeviceType.MOTO_IOT_ROW, MotoDeviceType.MOTO_PRC,
                MotoDeviceType.MOTO_IOT_PRC, MotoDeviceType.MOTO_HUTTON, MotoDeviceType.OTHER -> "/globalwebauthn-moto/manageAccount"
                MotoDeviceType.MOTO_FCNT -> "/globalwebauthn-fcnt/manageAccount"
            }
            val lpsust = stInfo?.lpsust.orEmpty()
            // The at parameter is the lpsust encrypted with SecretCipher. It is empty when there
            // is no lpsust or when encryption throws.
            val at = if (!lpsust.isNullOrEmpty()) {
                try {
                    (SecretCipher.getLazyInstance().value as SecretCipher).encrypt(lpsust)
                } catch (e: Exception) {
                    val tag = MotoLogger.buildCallerTag()
                    val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
                    printer?.onLogE(
                        tag,
                        "Encrypt access_token error: ${e.message}"
                    ) ?: Log.e(
                        tag,
                        "Encrypt access_token error: ${e.message}"
                    )
                    ""
                }
            } else {
                ""
            }
            // Writes the challenge and state before buildManageAccountUri reads them back from the
            // same preferences. Without the cached application, that method appends empty values.
            val cc = HttpCrypto.getCodeChallenge()
            val state = HttpCrypto.generateRandomAlphanumeric(16)
            if (application != null) {
                PreferencesStore.getPrefs(application).edit { putString("sp_code_challenge", cc) }
                PreferencesStore.getPrefs(application).edit { putString("sp_state", state) }
            }
            // This plain manage-account URL serves as the fallback that buildManageAccountUri
            // returns when signing fails.
            val manageAccountUrl = Uri.Builder()
                .scheme("https")
                .authority("passport.lenovo.com")
                .path(siteUrl)
                .appendQueryParameter("realm", config?.realm.orEmpty())
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("at", at)
                .appendQueryParameter("sdkversion", sdkver)
                .appendQueryParameter("code_challenge", cc)
                .appendQueryParameter("state", state)
                .appendQueryParameter("web_version", "2")
                .build()
            CustomTabsIntent.Builder().apply {
                setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            }.build().intent.apply {
                // lastUrl is either the signed SSO URL or the manageAccountUrl string parsed back
                // into a Uri.
                val lastUrl = buildManageAccountUri(
                    application,
                    lpsust,
                    manageAccountUrl.toString()
                )
                val tag = MotoLogger.buildCallerTag()
                val p = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
                p?.onLogD(
                    tag,
                    "getShowAccountPageIntent: sdkversion:$sdkver deviceType:$deviceType"
                ) ?: Log.d(
                    tag,
                    "getShowAccountPageIntent: sdkversion:$sdkver deviceType:$deviceType"
                )
                data = lastUrl
            }
        } catch (e: Exception) {
            val tag = MotoLogger.buildCallerTag()
            val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
            printer?.onLogE(
                tag,
                "getShowAccountPageIntent: ${e.message}"
            ) ?: Log.e(tag, "getShowAccountPageIntent: ${e.message}")
            // An empty-URI view intent is returned rather than throwing, so callers always receive
            // an Intent.
            Intent(Intent.ACTION_VIEW, Uri.EMPTY)
        }
    }

    /**
     * Opens WebAuthActivity in show-account mode with request code 10001, the same code
     * showReAuthPage uses.
     */
    override fun showAccountPage(activity: Activity) {
        MotoLogger.buildCallerTag()
        try {
            val state = HttpCrypto.generateRandomAlphanumeric(16)
            PreferencesStore.getPrefs(activity).edit { putString("sp_extra_state", state) }
            // Right after writing sp_extra_state to PreferencesStore, any sp_extra_state in the
            // AuthPrefsProvider store is removed.
            val prefsHolder = AuthPrefsProvider.prefsHolder
            if (prefsHolder.getPreferences()?.contains("sp_extra_state") == true) {
                prefsHolder.getPreferences()?.edit { remove("sp_extra_state") }
            }
            val intent = Intent(activity, WebAuthActivity::class.java).apply {
                putExtra("intent_type", "show_account")
                putExtra("extra_internal_call", true)
                putExtra("extra_internal_state", state)
            }
            // The generated state goes to the activity as extra_internal_state. Exceptions are
            // logged and swallowed, as in login.
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, 10001)
        } catch (e: Exception) {
            val tag = MotoLogger.buildCallerTag()
            val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
            printer?.onLogE(
                tag,
                "showAccountPage:${e.message}"
            ) ?: Log.e(tag, "showAccountPage:${e.message}")
        }
    }

}
