/*
 * Decides whether a connect request can go ahead and, if it can, suspends the caller until a
 * connection listener resumes it. A request for the display already in use returns success at
 * once. Otherwise the first blocking condition found becomes an error result. Only when nothing
 * blocks does it register a listener as the owner's display task, hook cancellation to a cancel
 * action and launch the connect work on the owner's scope.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.service.RdpServiceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

class ConnectDeviceCoroutine3(
    val owner: ConnectDeviceTool,
    val deviceAddress: String?
) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult {
        val display = owner.deviceManager.usingDisplay
        if (display?.mDeviceAddress == deviceAddress) {
            return owner.successResult(
                "device ${owner.deviceManager.usingDisplay.mDeviceName} is connected."
            )
        }

        val alreadyConnecting =
            owner.deviceManager.usingDisplay != null || owner.deviceManager.coreManager.connectingWifiDisplay != null
        // The conditions are tested top to bottom and the first true one supplies the reason, so
        // an ongoing connection is reported before location, hotspot or desktop state; an empty
        // string means nothing blocks.
        val blockReason = when {
            alreadyConnecting -> "other device is connecting."
            !Utils.isLocationEnabled2(MobileDesktopApplication.instance) ->
                "location is disabled"
            NetUtils.isDeviceModeActive() -> "hotspot is enabled"
            !RdpServiceHelper.getInstance(MobileDesktopApplication.instance).isIdle()
                -> "desktop is in using"
            else -> ""
        }
        if (blockReason.isNotEmpty()) {
            return owner.errorResult(blockReason)
        }

        // This flag is handed to the listener together with the continuation, so the listener
        // holds both.
        val delivered = AtomicBoolean(false)
        return suspendCancellableCoroutine { continuation ->
            val listener = DisplayConnectionListener(owner, deviceAddress, continuation, delivered)
            owner.displayTask = listener
            // If the suspended caller is cancelled, ConnectCancelAction runs with this listener.
            continuation.invokeOnCancellation(ConnectCancelAction(owner, listener, 4))
            owner.scope.launch(
                block = ConnectDeviceCoroutine(owner, listener, null) as (suspend CoroutineScope.() -> Unit)
            )
        }
    }
}
