/*
 * Fetches the signed-in account's auth token bundle and hands it to a listener. run checks for an
 * account, asks AccountManager for a token future, and waits for it on Dispatchers.IO through
 * AuthTokenFetcher. It passes the bundle to helper.parseAccountResult only while the calling scope
 * is active and requestState is false. Each log line goes to the MotoIdManager printer if there is
 * one, else to the instance printer, else to android Log.
 */
package com.motorola.mobiledesktop

import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.motorola.motoaccount.utils.OnStInfoListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class StDataFetcher(
    val listener: OnStInfoListener,
    val context: Context?,
    val tokenHolder: ObjectBox,
    val helper: MotoAccountApiImpl,
    val options: Bundle,
    val requestState: Ref.BooleanRef
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        try {
            val account = HttpCrypto.getAccount()
            // Without an account, the listener gets onFail with an error JSON and
            // parseAccountResult is never called.
            if (account == null) {
                val tag = MotoLogger.buildCallerTag()
                val printer = if (MotoIdManager.getLogPrinter() != null) {
                    MotoIdManager.getLogPrinter()
                } else {
                    MotoAccountApiImpl.instance.getPrinter()
                }
                if (printer != null) {
                    printer.onLogE(tag, "not login")
                } else {
                    Log.e(tag, "not login")
                }
                listener.onFail(HttpCrypto.errorJson("USS-C0202"))
                return
            }
            val accountManager = AccountManager.get(context)
            val config = helper.getConfig()
            // AccountManager returns a future at once. The true flag asks it to post a
            // notification if authentication fails. No callback or handler is given, so the bundle
            // must be read later from the future stored in tokenHolder, which is passed to
            // AuthTokenFetcher.
            tokenHolder.value = accountManager.getAuthToken(
                account,
                config?.realm,
                options,
                true,
                null,
                null
            )
            val apiRequestHelper = AuthTokenFetcher(tokenHolder)
            // The blocking token fetch runs on Dispatchers.IO. Its value, a Bundle or null,
            // becomes outcome; a failed fetch is logged and reported as a null result below.
            val outcome = withContext(Dispatchers.IO) { apiRequestHelper.createAndInvokeSuspend(this) }
            val resultBundle = outcome
            // Either check blocks the callback. A cancelled scope, or requestState set to true
            // through the shared ref, makes the method log and return without calling the listener
            // at all.
            if (coroutineScope.isActive && !requestState.element) {
                val tag = MotoLogger.buildCallerTag()
                val printer = if (MotoIdManager.getLogPrinter() != null) {
                    MotoIdManager.getLogPrinter()
                } else {
                    MotoAccountApiImpl.instance.getPrinter()
                }
                if (printer != null) {
                    val lStringBuilder = StringBuilder("getStData: backed  realm:")
                    val realm = MotoIdManager.getAuthHandler()?.realm
                    printer.onLogD(tag, lStringBuilder.append(realm).toString())
                } else {
                    val lStringBuilder2 = StringBuilder("getStData: backed  realm:")
                    val realm2 = MotoIdManager.getAuthHandler()?.realm
                    Log.d(tag, lStringBuilder2.append(realm2).toString())
                }
                helper.parseAccountResult(resultBundle, listener)
                return
            }
            val tag = MotoLogger.buildCallerTag()
            val printer = if (MotoIdManager.getLogPrinter() != null) {
                MotoIdManager.getLogPrinter()
            } else {
                MotoAccountApiImpl.instance.getPrinter()
            }
            if (printer != null) {
                printer.onLogE(tag, "Job was cancelled, skip callback")
            } else {
                Log.e(tag, "Job was cancelled, skip callback")
            }
            return
        } catch (exc: Exception) {
            // Cancellation is rethrown instead of being turned into a null result. The coroutine
            // therefore still ends as cancelled, and the listener hears nothing.
            if (exc is CancellationException) throw exc
            exc.printStackTrace()
            val tag = MotoLogger.buildCallerTag()
            val printer2 = if (MotoIdManager.getLogPrinter() != null) {
                MotoIdManager.getLogPrinter()
            } else {
                MotoAccountApiImpl.instance.getPrinter()
            }
            if (printer2 != null) {
                printer2.onLogE(tag, "getStData: error: $exc")
            } else {
                Log.e(tag, "getStData: error: $exc")
            }
            helper.parseAccountResult(null, listener)
            return
        }
    }
}
