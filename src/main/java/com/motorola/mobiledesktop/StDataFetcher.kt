package com.motorola.mobiledesktop

import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.motorola.motoaccount.utils.OnStInfoListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Fetches an auth token off the calling thread, then reports it to the listener only if nobody
 * cancelled the request meanwhile.
 */
@DebugMetadata(c = "com.motorola.motoaccount.internal.AccountManagerHelper\$getStDataInternal\$2", f = "AccountManagerHelper.kt", l = [252], m = "invokeSuspend")
internal class StDataFetcher(
    val listener: OnStInfoListener,
    val context: Context,
    val tokenHolder: JobHolder,
    val helper: MotoAccountApiImpl,
    val options: Bundle,
    val requestState: EventSink,
    continuation: Continuation<*>?
) : LambdaWithArity(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label = 0
    private var scope: Any? = null

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val fetcher = StDataFetcher(listener, context, tokenHolder, helper, options, requestState, continuation)
        fetcher.scope = value
        return fetcher
    }

    fun execute(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        return (create(scope, continuation) as StDataFetcher).invokeSuspend(Unit)
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return execute(scope as CoroutineScope, continuation as Continuation<*>)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = this.label
        val unit = Unit
        val coroutineScope: CoroutineScope
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume, the failure check runs inside the try below. A failed fetch is therefore
            // logged and reported as a null result, not rethrown.
            coroutineScope = this.scope as CoroutineScope
        } else {
            // On the first run the failure check sits outside the try, so a failure here
            // propagates.
            ResultChecks.throwOnFailure(result)
            coroutineScope = this.scope as CoroutineScope
        }
        var outcome = result
        try {
            if (state != 0) {
                ResultChecks.throwOnFailure(result)
            } else {
                val account = HttpCrypto.getAccount()
                // With no account, no token is requested. The listener gets the USS-C0202 error
                // and the coroutine ends.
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
                    return unit
                }
                val accountManager = AccountManager.get(context)
                val config = helper.getConfig()
                // No callback or handler is passed, so this returns an AccountManagerFuture at
                // once. It is stored in tokenHolder for AuthTokenFetcher to block on.
                tokenHolder.value = accountManager.getAuthToken(
                    account,
                    config?.getRealm(),
                    options,
                    true,
                    null,
                    null
                )
                val dispatcher = kotlinx.coroutines.Dispatchers.Default
                val t = Dispatchers.IO
                val apiRequestHelper = AuthTokenFetcher(tokenHolder, null)
                // The scope must be saved before suspending; the resumed run reads it back for the
                // isActive check.
                this.scope = coroutineScope
                this.label = 1
                // The blocking token fetch runs on IoDispatcher.instance. Its value, a Bundle or
                // null, becomes outcome.
                val fetched = DeviceFeatures.runWithContext(t, apiRequestHelper, this)
                if (fetched === suspended) {
                    return suspended
                }
                outcome = fetched
            }
            val resultBundle = outcome as Bundle?
            if (ByteOps.isActive(coroutineScope) && !requestState.cancelled) {
                val tag = MotoLogger.buildCallerTag()
                val printer = if (MotoIdManager.getLogPrinter() != null) {
                    MotoIdManager.getLogPrinter()
                } else {
                    MotoAccountApiImpl.instance.getPrinter()
                }
                if (printer != null) {
                    val lStringBuilder = StringBuilder("getStData: backed  realm:")
                    val realm = AccountContext.getRealm()
                    printer.onLogD(tag, lStringBuilder.append(realm?.getRealmName()).toString())
                } else {
                    val lStringBuilder2 = StringBuilder("getStData: backed  realm:")
                    val realm2 = AccountContext.getRealm()
                    Log.d(tag, lStringBuilder2.append(realm2?.getRealmName()).toString())
                }
                helper.parseAccountResult(resultBundle, listener)
                return unit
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
            return unit
        } catch (exc: Exception) {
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
            return unit
        }
    }
}
