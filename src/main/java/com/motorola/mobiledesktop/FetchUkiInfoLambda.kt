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

/**
 * Posts the realm and session token, stores the parsed key info and reports it to the listener. It
 * has no suspension point, so it runs in a single pass.
 */
internal class FetchUkiInfoLambda(
    internal val connection: ObjectBox<HttpURLConnection>,
    internal val storage: AccessTokenManager,
    internal val uki_listener: OnUkiInfoListener?,
    internal val uki_sust: String?,
    completion: StateProvider?
) : LambdaWithArity(2, completion), Function2<Any?, Any?, Any?> {
    internal var label: Int = 0
    private var scope: Any? = null

    override fun create(value: Any?, completion: StateProvider): StateProvider {
        val lambda = FetchUkiInfoLambda(connection, storage, uki_listener, uki_sust, completion)
        lambda.scope = value
        return lambda
    }

    fun invokeWith(scope: TaskScope?, completion: StateProvider): Any? {
        return (create(scope, completion) as FetchUkiInfoLambda).invokeSuspend(Unit)
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return invokeWith(first as TaskScope?, second as StateProvider)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        // With no suspension point, any label other than 0 means the coroutine was resumed without
        // an invoke.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        ResultUtils.throwIfFailure(result)
        val scope = this.scope as TaskScope?
        val url = Uri.Builder().scheme("https").authority("account.example").path("/userkeyinfo/client/1.0/get")
            .build().toString()
        val config = MotoIdManager.getConfig()
        val realm = config?.realm
        val sust = uki_sust
        // The body is laid out as form fields to match the urlencoded Content-Type set on the
        // request.
        val body = buildString {
            append("realm=")
            append(HttpHelper.encode(realm))
            append("&lpsust=")
            append(HttpHelper.encode(sust))
        }
        MotoLogger.buildCallerTag()
        try {
            val opened = URL(url).openConnection() as HttpURLConnection
            opened.requestMethod = "POST"
            opened.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Only the connect phase is bounded, at 10 s (10000 ms).
            opened.connectTimeout = 10000
            opened.doOutput = true
            // The connection is published through the shared box so whoever holds the box reaches
            // the same connection.
            connection.value = opened
            val outputStream = connection.value?.outputStream
            // use closes the request stream once the body is written and flushed.
            outputStream.use {
                it?.write(body.toByteArray(AppCharsets.DEFAULT))
                it?.flush()
            }
            // A cancelled scope returns here without reading the response or calling the listener.
            if (!ScopeChecks.isActive(scope)) {
                return unit
            }
            MotoLogger.buildCallerTag()
            val current = connection.value
            val errorText: String
            // Any status other than 200, or a missing connection, is handled as an error. Its text
            // comes from the error stream, or a fixed message when there is none.
            if (current == null || current.responseCode != 200) {
                val errorStream = connection.value?.errorStream
                errorText = if (errorStream != null) {
                    BufferedReader(InputStreamReader(errorStream, AppCharsets.DEFAULT), 8192).use { it.readText() }
                } else {
                    "No error stream"
                }
            } else {
                try {
                    val inputStream = connection.value?.inputStream
                    val reader = if (inputStream != null) {
                        BufferedReader(InputStreamReader(inputStream, AppCharsets.DEFAULT), 8192)
                    } else {
                        null
                    }
                    val json = reader.use { it?.readText() }
                    MotoLogger.buildCallerTag()
                    val info = Gson().fromJson(json, UkiInfo::class.java)
                    val tag = MotoLogger.buildCallerTag()
                    val printer = if (MotoIdManager.getLogPrinter() != null) {
                        MotoIdManager.getLogPrinter()
                    } else {
                        AccountRuntime.instance().logPrinter()
                    }
                    if (printer != null) {
                        printer.onLogD(tag, "getUki: " + info.username)
                    } else {
                        Log.d(tag, "getUki: " + info.username)
                    }
                    val application = MotoIdManager.getApplication()
                    val saved = Gson().toJson(info)
                    // The info is stored under "uki_bean" before the second cancellation check, so
                    // it is kept even if the listener is then skipped.
                    storage.saveString(application, "uki_bean", saved)
                    if (!ScopeChecks.isActive(scope)) {
                        return unit
                    }
                    MotoLogger.buildCallerTag()
                    uki_listener?.onResult(info)
                    return unit
                } catch (e: Exception) {
                    e.printStackTrace()
                    return unit
                }
            }
            val tag = MotoLogger.buildCallerTag()
            val printer = if (MotoIdManager.getLogPrinter() != null) {
                MotoIdManager.getLogPrinter()
            } else {
                AccountRuntime.instance().logPrinter()
            }
            if (printer != null) {
                printer.onLogE(tag, "getUki: error $errorText  $realm")
            } else {
                Log.e(tag, "getUki: error $errorText  $realm")
            }
            // The token manager handles the error text before the listener is told of the failure.
            AccessTokenManager.handleUkiError(storage, errorText)
            uki_listener?.onFail(HttpHelper.errorFrom(errorText))
            return unit
        } catch (e: Exception) {
            e.printStackTrace()
            uki_listener?.onFail(HttpHelper.errorFrom(e.toString()))
            return unit
        }
    }
}
