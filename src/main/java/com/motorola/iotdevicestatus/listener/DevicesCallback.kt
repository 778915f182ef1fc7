/*
 * Callback typed to deliver a DevicesInterface on success or a Throwable on failure.
 */
package com.motorola.iotdevicestatus.listener

import com.motorola.iotdevicestatus.model.DevicesInterface

interface DevicesCallback : GenericCallback<DevicesInterface, Throwable>
