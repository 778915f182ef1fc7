package com.motorola.motocloudaccount.motocloudaccount.model

import com.motorola.motocloudaccount.generics.GenericResult

/**
 * Outcome of the suspending signIn / signUp extensions.
 */
sealed class AccountTokenResult {
    data class Success(val tokenResponse: TokenResponse) : AccountTokenResult()

    data class Failure(val throwable: Throwable) : AccountTokenResult()

    companion object {
        @JvmStatic
        fun getTokenResult(result: GenericResult<TokenResponse, Throwable>): AccountTokenResult =
            when (result) {
                is GenericResult.Success -> Success(result.success)
                is GenericResult.Failure -> Failure(result.failure)
            }
    }
}
