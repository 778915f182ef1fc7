/*
 * Fetches an StInfo for an access token by POSTing a signed form to an HTTPS endpoint, then
 * reports and stores the result. A non-200 reply has its error body logged, passed to
 * store.isReAuthErrorOn and sent to listener.onFail. Connection and parse failures also end in
 * onFail. On success the JSON is saved under st_bean, a creation time is recorded, and getUki is
 * asked for when lpsust is present. Logs go to the configured printer, or to android.util.Log when
 * none is set.
 */
package com.motorola.mobiledesktop

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.motorola.motoaccount.utils.OnStInfoListener
import com.motorola.motoaccount.utils.OnUkiInfoListener
import com.motorola.motoaccount.utils.StInfo
import java.net.HttpURLConnection
import java.net.URL
import kotlin.reflect.KClass

internal class StByAccessTokenFetcher(
    val accessToken: String,
    val listener: OnStInfoListener?,
    val store: AccessTokenManager,
    val ukiListener: OnUkiInfoListener?
) {

    suspend fun run() {
        val uri = Uri.Builder()
            .scheme("https")
            .authority("passport.account.example")
            .path("/interserver/2.0/st/getbyaccesstoken")
            .build()

        // realm is nullable; when the signed text is built, append writes a null realm as the four
        // letters null.
        val realm = MotoIdManager.getConfig()?.realm
        val params = buildString {
            append("realm=${HttpCrypto.urlEncode(realm)}")
            append("&accessToken=${HttpCrypto.urlEncode(accessToken)}")
            append("&sign=")
            // sign is HttpCrypto.sha256Hex over realm plus the token's first 12 characters,
            // URL-encoded. A token shorter than 12 characters makes substring throw here, outside
            // the try, so the exception reaches the caller of run.
            append(HttpCrypto.urlEncode(HttpCrypto.sha256Hex(buildString { append(realm).append(accessToken.substring(0, 12)) })))
        }

        try {
            // Writing the body inside apply sends the request before the status is read; only a
            // connect timeout is set, so reads get no timeout here.
            val connection = (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connectTimeout = 10_000
                outputStream.use { os ->
                    os.write(params.toByteArray())
                    os.flush()
                }
            }
            MotoLogger.buildCallerTag()

            // Any status other than 200, other 2xx codes included, takes the failure path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // errorStream is null when there is no error body, so a fixed placeholder is
                // logged and reported instead.
                val errorResponse = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "No error stream"
                val errorTag = MotoLogger.buildCallerTag()
                val errorPrinter = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
                if (errorPrinter != null) {
                    errorPrinter.onLogE(errorTag, "getStByAccessToken: error :${errorResponse}")
                } else {
                    Log.e(errorTag, "getStByAccessToken: error :${errorResponse}")
                }
                store.isReAuthErrorOn(errorResponse)
                listener?.onFail(HttpCrypto.errorJson(errorResponse))
                return
            }

            try {
                // From here on, any exception, a Gson parse error included, is caught by the inner
                // handler and reported through onFail.
                val responseText = connection.inputStream.bufferedReader().use { it.readText() }
                MotoLogger.buildCallerTag()
                val stInfo = Gson().fromJson(responseText, StInfo::class.java)
                // The listener gets the result before anything is saved.
                listener?.onResult(stInfo)
                val app = MotoIdManager.getCachedApplication()

                val tag = MotoLogger.buildCallerTag()
                val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
                if (printer != null) {
                    printer.onLogD(tag, "getStByAccessToken:  ${stInfo.Userid}")
                } else {
                    Log.d(tag, "getStByAccessToken:  ${stInfo.Userid}")
                }
                store.saveToPreferences(app, "st_bean", Gson().toJson(stInfo))
                // With no cached application, the creation time and the cleanup are skipped, while
                // st_bean is still handed to saveToPreferences with a null app.
                app?.let {
                    val createTime: Any = System.currentTimeMillis()
                    val editor = PreferencesStore.getPrefs(it).edit()
                    // Store the value with the editor method matching its type
                    val valueClass: KClass<*> = Long::class
                    when (valueClass) {
                        String::class -> editor.putString("user_st_create_time", createTime as String)
                        Int::class -> editor.putInt("user_st_create_time", createTime as Int)
                        Boolean::class -> editor.putBoolean("user_st_create_time", createTime as Boolean)
                        Long::class -> editor.putLong("user_st_create_time", createTime as Long)
                        Float::class -> editor.putFloat("user_st_create_time", createTime as Float)
                        else -> throw UnsupportedOperationException("Unsupported type")
                    }
                    editor.apply()
                    // Drop the same key from the other preference store
                    val sharePrefs = CachedPreference.getPreferences()
                    // contains is checked first, so an editor opens only when the key exists; the
                    // preferences are fetched again and null-checked before the removal.
                    if (sharePrefs != null && sharePrefs.contains("user_st_create_time")) {
                        val prefs = CachedPreference.getPreferences()
                        if (prefs != null) {
                            val prefsEditor = prefs.edit()
                            prefsEditor.remove("user_st_create_time")
                            prefsEditor.apply()
                        }
                    }
                }
                // getUki runs only for a non-null lpsust, after both preference stores are
                // updated.
                stInfo.lpsust?.let { store.getUki(it, ukiListener) }
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onFail(HttpCrypto.errorJson(e.toString()))
            }
        } catch (e: Exception) {
            // Reached when opening the connection, sending the body or reading the status fails;
            // the error is logged and reported through onFail.
            val tag = MotoLogger.buildCallerTag()
            val printer = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
            if (printer != null) {
                printer.onLogE(tag, "getStByAccessToken error  $e")
            } else {
                Log.e(tag, "getStByAccessToken error  $e")
            }
            e.printStackTrace()
            listener?.onFail(HttpCrypto.errorJson(e.toString()))
        }
    }
}
