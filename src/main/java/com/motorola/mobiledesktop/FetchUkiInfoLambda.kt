/*
 * Sends the stored realm and a session token as a form-encoded HTTPS POST and turns the reply into
 * a `UkiInfo`. On HTTP 200 it logs the username, saves the re-serialized info under "uki_bean" and
 * passes it to the listener's `onResult`. Any other status sends the error body to
 * `storage.isReAuthErrorOn` and then to `onFail`; a thrown exception goes to `onFail` as well. The
 * open connection lives in the shared `ObjectBox`, and `conn` reads it back from there.
 * Cancellation is checked after the request is sent and again after saving, and either check can
 * end the call silently.
 */
package com.motorola.mobiledesktop

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.motorola.motoaccount.utils.OnUkiInfoListener
import com.motorola.motoaccount.utils.UkiInfo
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Posts the realm and session token, stores the parsed key info and reports it to the listener. It
 * has no suspension point, so it runs in a single pass; the scope is checked for cancellation.
 */
internal class FetchUkiInfoLambda(
    internal val connection: ObjectBox,
    internal val storage: AccessTokenManager,
    internal val uki_listener: OnUkiInfoListener?,
    internal val uki_sust: String?
) {
    /**
     * Reads the box on every access, so it returns null until `run` stores the opened connection.
     */
    private val conn: HttpURLConnection? get() = connection.value as HttpURLConnection?

    fun run(scope: CoroutineScope) {
        val url = Uri.Builder().scheme("https").authority("account.example").path("/userkeyinfo/client/1.0/get")
            .build().toString()
        // With no config, `realm` is null and is passed to `urlEncode` as it is.
        val config = MotoIdManager.getConfig()
        val realm = config?.realm
        val sust = uki_sust
        // For realm "r" and token "t", the body is "realm=r&lpsust=t", with each value
        // URL-encoded.
        val body = buildString {
            append("realm=")
            append(HttpCrypto.urlEncode(realm))
            append("&lpsust=")
            append(HttpCrypto.urlEncode(sust))
        }
        MotoLogger.buildCallerTag()
        try {
            val opened = URL(url).openConnection() as HttpURLConnection
            opened.requestMethod = "POST"
            opened.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            opened.connectTimeout = 10000
            opened.doOutput = true
            // The connection must be stored before the next line, because `conn` reads it back
            // from the box.
            connection.value = opened
            val outputStream = conn?.outputStream
            // `use` closes the output stream once the UTF-8 bytes are written, which completes the
            // request body.
            outputStream.use {
                it?.write(body.toByteArray(Charsets.UTF_8))
                it?.flush()
            }
            // If the scope was cancelled while sending, it returns without reading the response or
            // calling the listener.
            if (!scope.isActive) {
                return
            }
            MotoLogger.buildCallerTag()
            val current = conn
            val errorText: String
            // Any status other than 200 takes the error path, so redirects and other 2xx codes
            // count as failures too.
            if (current == null || current.responseCode != 200) {
                val errorStream = conn?.errorStream
                errorText = if (errorStream != null) {
                    // The whole error body is read into memory and becomes the text that is logged
                    // and reported.
                    BufferedReader(InputStreamReader(errorStream, Charsets.UTF_8), 8192).use { it.readText() }
                } else {
                    "No error stream"
                }
            } else {
                val inputStream = conn?.inputStream
                val reader = if (inputStream != null) {
                    BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)
                } else {
                    null
                }
                val json = reader.use { it?.readText() }
                MotoLogger.buildCallerTag()
                // Gson maps the full body onto `UkiInfo`, and fields it does not recognise are
                // dropped.
                val info = Gson().fromJson(json, UkiInfo::class.java)
                val tag = MotoLogger.buildCallerTag()
                // The log goes to the `MotoIdManager` printer if there is one, then to the
                // `MotoAccountApiImpl` printer, and otherwise to Android `Log`.
                val printer = if (MotoIdManager.getLogPrinter() != null) {
                    MotoIdManager.getLogPrinter()
                } else {
                    MotoAccountApiImpl.instance.getPrinter()
                }
                if (printer != null) {
                    printer.onLogD(tag, "getUki: " + info.username)
                } else {
                    Log.d(tag, "getUki: " + info.username)
                }
                val application = MotoIdManager.getApplication()
                // The info is re-serialized from the parsed object, so the stored JSON holds only
                // fields `UkiInfo` maps.
                val saved = Gson().toJson(info)
                storage.saveToPreferences(application, "uki_bean", saved)
                // Cancellation here leaves the preference already saved while the listener is
                // never told.
                if (!scope.isActive) {
                    return
                }
                MotoLogger.buildCallerTag()
                uki_listener?.onResult(info)
                return
            }
            val tag = MotoLogger.buildCallerTag()
            val printer = if (MotoIdManager.getLogPrinter() != null) {
                MotoIdManager.getLogPrinter()
            } else {
                MotoAccountApiImpl.instance.getPrinter()
            }
            if (printer != null) {
                printer.onLogE(tag, "getUki: error $errorText  $realm")
            } else {
                Log.e(tag, "getUki: error $errorText  $realm")
            }
            // The re-auth check runs on the raw error text before the listener hears of the
            // failure.
            storage.isReAuthErrorOn(errorText)
            uki_listener?.onFail(HttpCrypto.errorJson(errorText))
            return
        } catch (e: Exception) {
            e.printStackTrace()
            // Connection, I/O and parse exceptions all reach the listener as the exception's
            // string, wrapped by `errorJson`.
            uki_listener?.onFail(HttpCrypto.errorJson(e.toString()))
            return
        }
    }
}
