/*
 * OkHttp interceptor that stamps every outgoing request with two headers, then sends the rebuilt
 * request on down the chain. One header carries a random transaction id and the other identifies
 * the calling client. header() replaces any existing value of the same name rather than adding a
 * second one.
 */
package com.motorola.motocloudaccount.interceptors

import android.app.Application
import com.motorola.motocloudaccount.utils.GeneralUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.util.UUID

class CustomHeaderInterceptor(private val application: Application) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val requestBuilder = realChain.request().newBuilder()

        // A new UUID is made per intercept call, so every request passing through gets its own id.
        val transactionId = UUID.randomUUID().toString()

        requestBuilder.header(
            TRANSACTION_ID_HEADER,
            transactionId
        )

        // Value is the package name, the app version from GeneralUtils and a fixed suffix, joined
        // by slashes.
        requestBuilder.header(
            CLIENT_INFO_HEADER,
            application.packageName + "/" + with(GeneralUtils) { application.getAppVersion() } + "/1.0.0.34"
        )

        return realChain.proceed(requestBuilder.build())
    }

    companion object {
        const val TAG = "CustomHeaderInterceptor"
        const val TRANSACTION_ID_HEADER = "transactionid"
        const val CLIENT_INFO_HEADER = "client-info"
    }
}
