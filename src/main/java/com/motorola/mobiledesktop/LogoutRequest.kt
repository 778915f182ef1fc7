/*
 * Sends a form-encoded POST to an OAuth2 logout endpoint with the current access token and the
 * configured post-logout redirect URI, and clears the local session only on HTTP 200. Results go
 * to a configured LogPrinter, or to Android's Log if there is none. Any exception is printed and
 * swallowed, and an opened connection is disconnected in every case.
 */
package com.motorola.mobiledesktop

import android.net.Uri
import android.util.Log
import com.motorola.motoaccount.utils.LogPrinter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

internal object LogoutRequest {
    fun run() {
        val accessToken = HttpCrypto.getAccessTokenBean()?.access_token
        val redirectUriAfterLogout = MotoIdManager.getConfig()?.redirectUrl
        val endpoint = Uri.Builder()
            .scheme("https")
            .authority("passport.example")
            .path("/v1.0/utility/accountid/oauth2/logout")
            .build().toString()
        // A missing token or redirect URI becomes an empty value, so the request is still sent.
        // URLEncoder escapes both for the form body.
        val postData = "token=${URLEncoder.encode(accessToken.orEmpty(), "UTF-8")}" +
            "&post_logout_redirect_uri=${URLEncoder.encode(redirectUriAfterLogout.orEmpty(), "UTF-8")}"
        var openedConnection: HttpURLConnection? = null
        try {
            val url = URL(endpoint)
            // The reference is kept outside the try block so that finally can disconnect it even
            // if a later step throws.
            val connection = (url.openConnection() as HttpURLConnection).also { openedConnection = it }
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.connectTimeout = 10000

            val os = connection.outputStream
            // Writing and closing the body before reading responseCode sends the request.
            os.use { it.write(postData.toByteArray()) }

            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The response body is read and discarded.
                connection.inputStream.use { it.readBytes() }
                val resultMsg = "logout result: success"
                val tag = MotoLogger.buildCallerTag()
                // The ID manager's printer takes priority over the API implementation's printer.
                val printer: LogPrinter? = if (MotoIdManager.getLogPrinter() != null) {
                    MotoIdManager.getLogPrinter()
                } else {
                    MotoAccountApiImpl.instance.getPrinter()
                }
                if (printer != null) {
                    printer.onLogD(tag, resultMsg)
                } else {
                    Log.d(tag, resultMsg)
                }
                HttpCrypto.clearSession()
            } else {
                // Non-200 responses log the error stream text, or a placeholder when the server
                // sent none.
                val errorMsg = connection.errorStream?.bufferedReader()?.use { br ->
                    br.readText()
                } ?: "No error stream"
                val tag = MotoLogger.buildCallerTag()
                val printer: LogPrinter? = if (MotoIdManager.getLogPrinter() != null) {
                    MotoIdManager.getLogPrinter()
                } else {
                    MotoAccountApiImpl.instance.getPrinter()
                }
                if (printer != null) {
                    printer.onLogE(tag, "logout: error $errorMsg")
                } else {
                    Log.e(tag, "logout: error $errorMsg")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            openedConnection?.disconnect()
        }
    }
}
