/*
 * Handler on the given Looper that treats message code 1 as a heartbeat timeout for the owning
 * app-stream client. It logs the seconds since owner.lastSessionId, sets connectStatus to 0 and
 * releases all sessions. Unless the package is in stream mode, it then asks the service to stop
 * the remote client. Other codes get only the base handling.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

public final class HeartbeatHandler extends Handler {
    public final AppStreamData.SendSetParametersData data;
    public final AsRemoteClient owner;

    public HeartbeatHandler(AsRemoteClient appStreamHelper, Looper looper, AppStreamData.SendSetParametersData sendSetParametersData) {
        super(looper);
        this.owner = appStreamHelper;
        this.data = sendSetParametersData;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            // Milliseconds are divided down to whole seconds; for example, 12500 ms logs 12.
            MotoDesktopLog.debug("AppStreamHelper", "heartbeat time check mIntervalTime:" + ((SystemClock.elapsedRealtime() - this.owner.lastSessionId) / 1000));
            this.owner.connectStatus = 0;
            this.owner.releaseAllSessions();
            // Stream-mode packages keep their remote client; the sessions are still released
            // above.
            if (AppStreamManager.isStreamMode(this.data.getPkg())) {
                return;
            }
            AsRemoteClient appStreamHelper = this.owner;
            appStreamHelper.service.notifyStop(appStreamHelper.remoteClient);
        }
    }
}
