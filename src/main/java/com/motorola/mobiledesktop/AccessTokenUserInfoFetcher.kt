/*
 * Fetches the account profile for an OAuth access token and sends the outcome to one of two
 * consumers. One POST to a fixed HTTPS endpoint, with the token as a query parameter, returns JSON
 * that Gson maps to UserInfo. The first value of reAuthState picks the mode. When it is false, the
 * profile is saved and reported as a fresh login. When it is true, the returned user name is
 * checked against the current account, and the pending listener keyed by the second value is
 * resolved and then removed. Every failure path goes through reportFailure, so errors follow the
 * same split between the two modes.
 */
package com.motorola.mobiledesktop

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.motorola.motoaccount.MotoIdApiManager
import com.motorola.motoaccount.utils.LogPrinter
import com.motorola.motoaccount.utils.OnCheckAccountListener
import com.motorola.motoaccount.utils.UserInfo
import java.net.HttpURLConnection
import java.net.URL

/**
 * The first value of reAuthState is the re-auth flag, and the second is the key of the waiting
 * listener in the auth handler's pendingListeners.
 */
class AccessTokenUserInfoFetcher(
    private val accessToken: String,
    private val reAuthState: Pair<Boolean, String>,
    private val prefsStore: AccessTokenManager,
) {
    suspend operator fun invoke() {
        val url = Uri.Builder()
            .scheme("https")
            .authority("passport.lenovo.com")
            .path("/v1.0/utility/lenovoid/oauth2/me")
            .appendQueryParameter("access_token", accessToken)
            .build()
            .toString()

        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.connectTimeout = 10000

            // Reading responseCode sends the request. An IOException thrown here skips both inner
            // branches and is caught by the outer handler.
            val code = connection.responseCode
            val func = "getUserInfoByAccessToken:"
            if (code == HttpURLConnection.HTTP_OK) {
                try {
                    val body = connection.inputStream.bufferedReader().use { it.readText() }
                    val userInfo = Gson().fromJson(body, UserInfo::class.java)
                    logD("getUserInfoByAccessToken success ${userInfo.userName}")
                    // Login mode stores the profile as JSON under "userinfo_bean" before telling
                    // the login callback and broadcasting the logged-in status.
                    if (!reAuthState.first) {
                        // 保存用户信息
                        prefsStore.saveToPreferences(
                            MotoIdManager.getApplication(),
                            "userinfo_bean",
                            Gson().toJson(userInfo)
                        )
                        MotoIdManager.getLoginCallBack()?.onLoginSuccess(userInfo)
                        HttpCrypto.broadcastLoginStatus(MotoIdManager.getApplication(), true)
                    } else {
                        val oldAccountName = MotoIdApiManager.getInstance().getUserName()
                        // An empty returned user name notifies no listener at all, but the entry
                        // is still removed below. The caller waiting on that key therefore gets
                        // neither result nor failure.
                        if (!TextUtils.isEmpty(userInfo.userName)) {
                            val listener: OnCheckAccountListener? = MotoIdManager.getAuthHandler()?.pendingListeners
                                ?.get(reAuthState.second)
                            // TextUtils.equals compares case-sensitively, so "Name" and "name"
                            // count as different accounts and lead to the fail branch.
                            if (TextUtils.equals(userInfo.userName, oldAccountName)) {
                                logD("$func re_auth success")
                                listener?.onResult(accessToken)
                            } else {
                                logD("$func re_auth fail")
                                listener?.onFail(HttpCrypto.errorJson("USS-C0303"))
                            }
                        }
                        // Removal runs whatever the outcome, so each re-auth key is resolved at
                        // most once and no listener stays registered.
                        MotoIdManager.getAuthHandler()?.pendingListeners
                            ?.remove(reAuthState.second)
                    }
                } catch (e: Exception) {
                    // A read or parse failure is reported to the login callback or, in re-auth
                    // mode, to the pending listener.
                    logE("getUserInfoByAccessToken: e:$e")
                    reportFailure(e.message ?: e.toString())
                }
            } else {
                // errorStream can be null for some responses, so a fixed text stands in as the
                // failure message.
                val error = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "No error stream"
                // Only the token's last character is logged, which is enough to tell tokens apart
                // in logs.
                logE("$func error:$error  token:${accessToken.last()}")
                if (reAuthState.first) {
                    logD("$func re_auth error")
                }
                reportFailure(error)
            }
        } catch (e: Exception) {
            // Connection failures are printed and reported to the callback or pending listener.
            e.printStackTrace()
            reportFailure(e.message ?: e.toString())
        }
    }

    /**
     * Mirrors the mode split of the success path. In re-auth mode the message is wrapped by
     * HttpCrypto.errorJson, and the listener entry is removed just as after a success.
     */
    private fun reportFailure(message: String) {
        if (!reAuthState.first) {
            MotoIdManager.getLoginCallBack()?.onLoginFail(message)
        } else {
            val listener: OnCheckAccountListener? = MotoIdManager.getAuthHandler()?.pendingListeners
                ?.get(reAuthState.second)
            listener?.onFail(HttpCrypto.errorJson(message))
            MotoIdManager.getAuthHandler()?.pendingListeners
                ?.remove(reAuthState.second)
        }
    }

    // Uses the configured printer if there is one, otherwise falls back to Logcat.
    private fun logD(msg: String) {
        val tag = MotoLogger.buildCallerTag()
        val printer: LogPrinter? = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
        if (printer != null) {
            printer.onLogD(tag, msg)
        } else {
            Log.d(tag, msg)
        }
    }

    /**
     * Uses the same printer-or-Logcat choice as logD, but at error level.
     */
    private fun logE(msg: String) {
        val tag = MotoLogger.buildCallerTag()
        val printer: LogPrinter? = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
        if (printer != null) {
            printer.onLogE(tag, msg)
        } else {
            Log.e(tag, msg)
        }
    }

}
