/*
 * Reads the result Bundle of an account-manager future kept in an ObjectBox and returns null
 * instead of throwing. createAndInvokeSuspend first checks that the scope is still active and the
 * future is not cancelled, and only then reads the result. Each failure path logs an error and
 * returns null. Logging goes to MotoIdManager's printer, then to MotoAccountApiImpl's printer, and
 * to android Log only when both are null.
 */
package com.motorola.mobiledesktop

import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.os.Bundle
import android.util.Log
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class AuthTokenFetcher(private val futureHolder: ObjectBox) {

    suspend fun createAndInvokeSuspend(scope: CoroutineScope): Bundle? {
        // The value is cast to a non-null future here, so it must already be set before this call.
        // An inactive scope or a cancelled future skips the result read completely.
        if (scope.isActive.not() || (futureHolder.value as AccountManagerFuture<*>).isCancelled) {
            (MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()).takeUnless { type -> type == null }?.run {
                onLogE(MotoLogger.buildCallerTag(), "Future is not ready or job is inactive")
            } ?: Log.e(MotoLogger.buildCallerTag(), "Future is not ready or job is inactive")
            return null
        }
        // AccountManagerFuture.getResult blocks until the operation finishes. Each checked
        // exception it declares gets its own log message, and every path yields null.
        return try {
            (futureHolder.value as AccountManagerFuture<*>?)?.result as Bundle?
        } catch (e: OperationCanceledException) {
            (MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()).takeUnless { type -> type == null }?.run {
                onLogE(MotoLogger.buildCallerTag(), "CancellationException while getting result: ${e.message}")
            } ?: Log.e(MotoLogger.buildCallerTag(), "CancellationException while getting result: ${e.message}")
            null
        } catch (e: AuthenticatorException) {
            (MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()).takeUnless { type -> type == null }?.run {
                onLogE(MotoLogger.buildCallerTag(), "AuthenticatorException while getting result: ${e.message}")
            } ?: Log.e(MotoLogger.buildCallerTag(), "AuthenticatorException while getting result: ${e.message}")
            null
        } catch (e: IOException) {
            (MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()).takeUnless { type -> type == null }?.run {
                onLogE(MotoLogger.buildCallerTag(), "IOException while getting result: ${e.message}")
            } ?: Log.e(MotoLogger.buildCallerTag(), "IOException while getting result: ${e.message}")
            null
        } catch (e: Exception) {
            (MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()).takeUnless { type -> type == null }?.run {
                onLogE(MotoLogger.buildCallerTag(), "Error while getting result: ${e.message}")
            } ?: Log.e(MotoLogger.buildCallerTag(), "Error while getting result: ${e.message}")
            null
        }
    }
}
