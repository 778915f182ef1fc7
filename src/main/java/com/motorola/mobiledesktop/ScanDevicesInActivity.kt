/*
 * Registers a ScanCallback tied to the connection on the state's ScanControl, using a
 * DispatchExecutor and the given activity. It then passes the connection and a ScanTask built from
 * the same callback to FlowUtils3.awaitClose.
 */
package com.motorola.mobiledesktop

import android.app.Activity

public class ScanDevicesInActivity(public val state: ServiceHelper2, public val activity: Activity) {

    public suspend operator fun invoke(connection: ScreenShareConnection) {
        var scanCallback: ScanCallback = ScanCallback(connection, 4)

        (this.state.control as ScanControl).registerCallback(this.activity, DispatchExecutor(3), scanCallback)
        var scanTask: ScanTask = ScanTask(this.state, scanCallback, 8)
        FlowUtils3.awaitClose(connection, scanTask)
    }
}
