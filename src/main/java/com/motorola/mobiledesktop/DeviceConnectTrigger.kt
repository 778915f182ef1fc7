/*
 * Handles a tool request to connect a remote client. It first checks version compatibility, and
 * any nonzero match type ends the call with an error result. Otherwise it suspends until the
 * ToolConnectionCallback registered here resumes the continuation. The ConnectDeviceTool passed in
 * carries the shared state: it holds the current connectionListener and supplies the settings
 * connector that sends the invite.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.readyfor.view.VersionMatchingDialogActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

internal class DeviceConnectTrigger(private val client: RemoteClient<*>, private val callback: ConnectDeviceTool){
    suspend operator fun invoke(): ToolResult {
        MotoDesktopLog.debug("ConnectDeviceTool(mcp)", "triggerConnect:$client")
        // Only a match type of 0 continues to the connection; 1 to 5 each get their own message,
        // and any other nonzero value gets the generic one.
        val matchResult = VersionMatchingDialogActivity.getVersionMatchType(client, true)
        if (matchResult != 0) {
            return callback.errorResult(
                when (matchResult) {
                    1 -> "Update your app to use the new Smart Connect with more features and enhanced tablet support"
                    2 -> "Upgrade your PC app via the update prompt, or through the Microsoft store to continue using Smart Connect"
                    3 -> "Check for Smart Connect updates on your paired device to ensure compatibility and access to the latest features."
                    4 -> "Update your remote Smart Connect through the app store to use the new app with enhanced VR Headset support"
                    5 -> "This version of Smart Connect does not support pairing this device"
                    else -> "paired failed, please check Smart connect APP version or remote Smart connect version!"
                })
        } else {
            // The listener is set as connectionListener, the cancellation action is installed and
            // the listener is added for service status before inviteConnect2 runs. A status report
            // or a cancellation that comes during the invite therefore finds its handlers already
            // in place.
            return suspendCancellableCoroutine { cont ->
                val isCancelled = AtomicBoolean(false)
                // Marks the client as actively triggered before any listener or invite is set up.
                client.setActiveTrigger(true)
                val listener = ToolConnectionCallback(callback, cont, isCancelled, client, 1)
                callback.connectionListener = listener
                cont.invokeOnCancellation(ConnectCancelAction(callback, listener, 3))
                val connector = callback.settings
                connector.addServiceStatusListener(listener)
                client.let{connector.inviteConnect2(it)}
            }
        }
    }
}
