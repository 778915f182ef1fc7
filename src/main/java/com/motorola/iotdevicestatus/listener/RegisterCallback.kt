/*
 * Callback typed to deliver a Boolean on success or a Throwable on failure.
 */
package com.motorola.iotdevicestatus.listener

interface RegisterCallback : GenericCallback<Boolean, Throwable>
