/*
 * Callback typed to deliver a DeviceStatus on success or a Throwable on failure.
 */
package com.motorola.iotdevicestatus.listener

import com.motorola.iotdevicestatus.model.DeviceStatus

interface DeviceStatusCallback : GenericCallback<DeviceStatus, Throwable>
