package com.motorola.mobiledesktop

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.motorola.motoaccount.utils.UserInfo
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import java.net.URL

class AccessTokenCheckCoroutine(
    private val accessToken: String,
    private val tokenRepository: HttpUtils
) : suspend (CoroutineScope) -> Unit {
    /**
     * Asks the account endpoint which user owns the token. On 200, the parsed user info is cached
     * under "userinfo_bean"; otherwise, the body is logged when isReAuthErrorOn matches it. Every
     * exception is caught and printed, so callers never see one.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The token goes in the query string, not the POST body; Uri.Builder percent-encodes it.
        val url = Uri.Builder().scheme("https")
            .authority("passport.example")
            .path("/v1.0/utility/accountid/oauth2/me")
            .appendQueryParameter("access_token", accessToken)
            .build().toString()
        val tag = MotoLogger.getTag()
        // Falls back to the API's printer, and to android.util.Log when neither supplies one.
        val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
        printer?.onLogD(tag, "checkAccessTokenValid called") ?: Log.d(tag, "checkAccessTokenValid called")
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Only connecting is limited to 10,000 ms; reading uses the connection's default.
            connection.connectTimeout = 10000
            MotoLogger.getTag()
            // Reading responseCode sends the request and waits for the status.
            if (connection.responseCode == 200) {
                // Parse or save failures are caught here so they are logged with their own
                // message.
                try {
                    val response = connection.inputStream.bufferedReader(CharsetConstants.defaultCharset)
                        .use { it.readText() }
                    val userInfo = Gson().fromJson(response, UserInfo::class.java)
                    val infoTag = MotoLogger.getTag()
                    val infoPrinter = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
                    infoPrinter?.onLogD(infoTag, "checkAccessTokenValid: ${userInfo.userName}") ?: Log.d(infoTag, "checkAccessTokenValid: ${userInfo.userName}")
                    tokenRepository.saveToPreferences(
                        MotoIdManager.getCachedApplication(),
                        "userinfo_bean",
                        Gson().toJson(userInfo)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(MotoLogger.getTag(), "e:$e")
                }
            } else {
                // errorStream is null when the server sent no body; a fixed text is read instead
                // so the re-auth check still gets a string.
                val response = (connection.errorStream ?: "No error stream".byteInputStream(
                    CharsetConstants.defaultCharset)
                    ).bufferedReader(CharsetConstants.defaultCharset).use { it.readText() }
                if (tokenRepository.isReAuthErrorOn(response)) {
                    val errorTag = MotoLogger.getTag()
                    val errorPrinter = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
                    errorPrinter?.onLogE(errorTag, "checkAccessTokenValid: accessToken is expired, auto logout error:$response") ?: Log.e(errorTag, "checkAccessTokenValid: accessToken is expired, auto logout error:$response")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
