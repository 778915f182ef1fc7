/*
 * Holds an operation's outcome as exactly one of two cases, a success value or a failure value.
 */
package com.motorola.motocloudaccount.generics

sealed interface GenericResult<out SuccessType, out FailureType> {
    /**
     * Failure side is Nothing, so covariance lets a Success fit any failure type.
     */
    data class Success<SuccessType>(
        val success: SuccessType
    ) : GenericResult<SuccessType, Nothing>

    data class Failure<FailureType>(
        val failure: FailureType
    ) : GenericResult<Nothing, FailureType>
}
