/*
 * Asks for a display for the given device and returns an empty list at once in these cases: that
 * device is already the display in use; another Wi-Fi display is connecting; location is off; the
 * hotspot is on; or the desktop service is not idle. Otherwise it suspends in runConnectFlow with
 * a DisplayListener and returns that flow's result cast to a list.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.service.RdpServiceHelper
import java.util.ArrayList

suspend fun AccountService.getAvailableDisplay(deviceAddress: String, deviceName: String, params: ArrayList<Any?>): List<Any?> {
    // A match on either address or name counts as already in use; an empty argument skips its
    // check.
    if (deviceAddress.isNotEmpty() && displayStore.usingDisplay?.mDeviceAddress == deviceAddress) {
        return emptyList()
    }

    if (deviceName.isNotEmpty() && displayStore.usingDisplay?.mDeviceName == deviceName) {
        return emptyList()
    }

    val reason: String
    if (displayStore.coreManager.getConnectingWifiDisplay() != null) {
        reason = "other device is connecting."
    }
    else if (!CommonUtils.isLocationEnabled(MobileDesktopApplication.instance)) {
        reason = "location is disabled"
    }
    else if (GattCallbackSlot.getInstance().isWifiApEnabled()) {
        reason = "hotspot is enabled"
    }
    else if (!RdpServiceHelper.getInstance(MobileDesktopApplication.instance).isIdle()) {
        reason = "desktop is in using"
    }
    else {
        reason = ""
    }

    if (reason.isNotEmpty()) {

        return emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    return runConnectFlow(true, {}) { cont, resumed ->
        DisplayListener(deviceAddress, deviceName, this, cont, resumed, params)
    } as List<Any?>
}
