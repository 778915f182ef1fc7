/*
 * Receives an operation's outcome as either a success or a failure value.
 */
package com.motorola.motocloudaccount.generics

interface GenericCallback<Success, Failure> {
    fun onSuccess(success: Success)
    fun onFailure(failure: Failure)
}
