package com.motorola.mobiledesktop

import kotlinx.coroutines.Dispatchers

/**
 * Coroutine that checks the device status: when checking is enabled, runs the status worker
 * on the IO dispatcher, otherwise returns the empty result.
 */
class DeviceStatusCheck(
    private val manager: UpdateState,
) {
    suspend operator fun invoke(): Any? {
        // Throws ClassCastException unless the manager is a DeviceStatusRepository.
        val repository = manager as DeviceStatusRepository
        // When checking is disabled, the worker never runs.
        return if (!DeviceStatusRepository.isEnabled()) {
            NoDeviceStatus.INSTANCE
        } else {
            LaunchedAction.withContext(Dispatchers.IO, DeviceStatusWorker(repository, null))
        }
    }
}
