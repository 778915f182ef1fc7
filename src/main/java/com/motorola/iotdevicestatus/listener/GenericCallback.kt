/*
 * Generic two-method callback contract: onSuccess receives a Success value, onFailure receives a
 * Failure value.
 */
package com.motorola.iotdevicestatus.listener

interface GenericCallback<Success, Failure> {

    fun onSuccess(success: Success)

    fun onFailure(failure: Failure)
}
