/*
 * Callback typed to deliver a DevicesStatus on success or a Throwable on failure.
 */
package com.motorola.iotdevicestatus.listener

import com.motorola.iotdevicestatus.model.DevicesStatus

interface DevicesStatusCallback : GenericCallback<DevicesStatus, Throwable>
