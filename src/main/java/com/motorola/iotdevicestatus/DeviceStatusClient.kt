/*
 * Declares the client API for registering, updating and unregistering a device, for saving,
 * fetching and deleting device statuses, and for sending notify events. Most operations report
 * their outcome through a callback argument. The companion builds instances through
 * DeviceStatusClientImpl.invoke, with Dispatchers.IO as the default background dispatcher and a
 * null account client unless one is given.
 */
package com.motorola.iotdevicestatus

import android.app.Application
import com.motorola.iotdevicestatus.implementation.DeviceStatusClientImpl
import com.motorola.iotdevicestatus.listener.DeviceStatusCallback
import com.motorola.iotdevicestatus.listener.DevicesCallback
import com.motorola.iotdevicestatus.listener.DevicesStatusCallback
import com.motorola.iotdevicestatus.listener.RegisterCallback
import com.motorola.iotdevicestatus.model.DeviceStatusRequest
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DeviceStatusClient {

    fun deleteAllDevicesStatus(registerCallback: RegisterCallback)

    fun deleteStatus(deviceId: String, registerCallback: RegisterCallback)

    fun fetchStatus(devicesStatusCallback: DevicesStatusCallback)

    fun getDevices(devicesCallback: DevicesCallback)

    fun getLatestActionList()

    fun getLatestCaList()

    val motoCloudAccountInstance: MotoCloudAccountClient?

    fun getStatus(deviceId: String, deviceStatusCallback: DeviceStatusCallback)

    fun notify(eventType: String, receiverDeviceId: String, senderDeviceId: String, registerCallback: RegisterCallback)

    fun register(deviceId: String, pushNotificationToken: String, registerCallback: RegisterCallback)

    fun saveStatus(deviceStatus: DeviceStatusRequest, registerCallback: RegisterCallback)

    fun unregister(deviceId: String, shouldDeleteStatus: Boolean, registerCallback: RegisterCallback)

    fun updateRegister(deviceId: String, pushNotificationToken: String, registerCallback: RegisterCallback)

    companion object {
        // @JvmOverloads generates Java overloads, so Java callers can leave out the trailing
        // dispatcher and account-client arguments just as Kotlin callers can.
        @JvmStatic
        @JvmOverloads
        fun getInstance(
            application: Application,
            // the holder is loaded before the IO dispatcher is taken
            backgroundCoroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
            defaultMotoCloudAccountInstance: MotoCloudAccountClient? = null
        ): DeviceStatusClient {
            return DeviceStatusClientImpl.invoke(application, backgroundCoroutineDispatcher, defaultMotoCloudAccountInstance)
        }

        // Calls getInstance with only the application, so it always passes Dispatchers.IO and a
        // null account client, and @JvmStatic exposes the getter as a static method to Java.
        @JvmStatic
        val Application.deviceStatusClient: DeviceStatusClient
            get() = getInstance(this)
    }
}
