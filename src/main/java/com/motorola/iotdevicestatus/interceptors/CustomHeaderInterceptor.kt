/*
 * OkHttp interceptor that copies each outgoing request and adds a fresh random transaction id
 * header and a client-info header before passing the request down the chain.
 */
package com.motorola.iotdevicestatus.interceptors

import android.app.Application
import com.motorola.iotdevicestatus.util.GeneralUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

class CustomHeaderInterceptor(private val application: Application) : Interceptor {

    companion object {
        const val TAG = "CustomHeaderInterceptor"
        const val TRANSACTION_ID_HEADER = "transactionid"
        const val CLIENT_INFO_HEADER = "client-info"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader(TRANSACTION_ID_HEADER, UUID.randomUUID().toString())
            .addHeader(
                CLIENT_INFO_HEADER,
                "${application.packageName}/${with(GeneralUtils) { application.getAppVersion() }}/1.0.0.22"
            )
        return chain.proceed(request.build())
    }
}
