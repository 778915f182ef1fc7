/*
 * Turns the client's callback-based sign-in and sign-up into suspend functions. Each call suspends
 * the coroutine and passes the client a TokenCallback whose methods resume it with a
 * GenericResult. That result is then mapped through AccountTokenResult.getTokenResult.
 */
package com.motorola.motocloudaccount.motocloudaccount

import com.motorola.motocloudaccount.authserver.model.AuthenticationSignUpRequest
import com.motorola.motocloudaccount.generics.GenericCallback
import com.motorola.motocloudaccount.generics.GenericResult
import com.motorola.motocloudaccount.motocloudaccount.listeners.TokenCallback
import com.motorola.motocloudaccount.motocloudaccount.model.AccountTokenResult
import com.motorola.motocloudaccount.motocloudaccount.model.TokenResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each continuation may be resumed only once, so a callback that fires both methods, or one method
 * twice, makes the second resume throw IllegalStateException.
 */
internal val <Success, Failure> Continuation<GenericResult<Success, Failure>>.callback: GenericCallback<Success, Failure>
    get() = object : GenericCallback<Success, Failure> {
        override fun onFailure(failure: Failure) {
            this@callback.resume(GenericResult.Failure(failure))
        }

        override fun onSuccess(success: Success) {
            this@callback.resume(GenericResult.Success(success))
        }
    }

suspend fun MotoCloudAccountClient.signIn(): AccountTokenResult {
    return suspendCoroutine<GenericResult<TokenResponse, Throwable>> {
        // The GenericCallback methods are delegated to the continuation-backed callback, so the
        // client's reply resumes this coroutine.
        val callback = object : TokenCallback, GenericCallback<TokenResponse, Throwable> by it.callback {}
        // Uses the default arguments, so no automatic sign-up is attempted.
        this.signIn(callback)
    }.let(AccountTokenResult::getTokenResult)
}

suspend fun MotoCloudAccountClient.signUp(signUpData: AuthenticationSignUpRequest): AccountTokenResult {
    return suspendCoroutine<GenericResult<TokenResponse, Throwable>> {
        val callback = object : TokenCallback, GenericCallback<TokenResponse, Throwable> by it.callback {}
        this.signUp(signUpData, callback)
    }.let(AccountTokenResult::getTokenResult)
}
