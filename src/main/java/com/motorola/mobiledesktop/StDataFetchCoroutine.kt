/*
 * Hands ST data to the listener by trying sources in a fixed order: cached data, then the
 * access-token request, then the second token request. An expired, stale token ends in a failure.
 * Each branch logs through MotoIdManager's printer if present, else MotoAccountApiImpl's, else
 * android Log.
 */
package com.motorola.mobiledesktop

import android.text.TextUtils
import android.util.Log
import com.motorola.motoaccount.utils.OnStInfoListener

/**
 * Coroutine that delivers ST data to the listener: from the cache when no refresh is needed,
 * otherwise requested with the access token, or else through the second token request.
 */
internal class StDataFetchCoroutine(
    private val listener: OnStInfoListener,
) {
    suspend operator fun invoke() {
        val stInfo = HttpCrypto.getStInfo()
        // A null stInfo or null lpsust becomes empty, so missing data counts as no cache in the
        // check below.
        val lpsust = stInfo?.lpsust ?: ""

        // The cache is used only when no refresh is due and lpsust is non-empty; otherwise the
        // token checks decide.
        if (!HttpCrypto.needsStRefresh() && !TextUtils.isEmpty(lpsust)) {
            val caller = MotoLogger.buildCallerTag()
            val printer = if (MotoIdManager.getLogPrinter() != null) {
                MotoIdManager.getLogPrinter()
            } else {
                MotoAccountApiImpl.instance.getPrinter()
            }
            if (printer != null) {
                printer.onLogD(caller, StringBuilderFactory.create("getStData: by cache2  last:").append(StringSearch.last(lpsust)).toString())
            } else {
                Log.d(caller, StringBuilderFactory.create("getStData: by cache2  last:").append(StringSearch.last(lpsust)).toString())
            }
            // Reads getStInfo again instead of passing the stInfo read above.
            listener.onResult(HttpCrypto.getStInfo())
        } else if (!HttpCrypto.isAccessTokenExpired()) {
            val caller = MotoLogger.buildCallerTag()
            val printer = if (MotoIdManager.getLogPrinter() != null) {
                MotoIdManager.getLogPrinter()
            } else {
                MotoAccountApiImpl.instance.getPrinter()
            }
            if (printer != null) {
                printer.onLogD(caller, "getStData: by token start")
            } else {
                Log.d(caller, "getStData: by token start")
            }
            val provider = AccessTokenManager.instance
            val accessToken = HttpCrypto.getAccessTokenBean()?.access_token
            // The listener goes to the provider, which reports the result; this coroutine returns
            // without waiting for it.
            provider.fetchStInfo(accessToken!!, listener, null)
        } else if (!HttpCrypto.isAccessTokenStale()) {
            val caller = MotoLogger.buildCallerTag()
            val printer = if (MotoIdManager.getLogPrinter() != null) {
                MotoIdManager.getLogPrinter()
            } else {
                MotoAccountApiImpl.instance.getPrinter()
            }
            if (printer != null) {
                printer.onLogD(caller, "getStData: by token2 start")
            } else {
                Log.d(caller, "getStData: by token2 start")
            }
            // Reached only when the access token is expired but not yet stale.
            AccessTokenManager.instance.getStAndUki(listener, null)
        } else {
            // An expired token that is also stale is not refreshed; the listener hears a failure.
            listener.onFail(HttpCrypto.errorJson("USS-C0202"))
        }
    }
}
