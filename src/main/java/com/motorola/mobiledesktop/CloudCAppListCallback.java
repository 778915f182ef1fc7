/*
 * Receives the cloud CApp list as raw bytes and logs only whether any arrived. Non-null bytes go
 * to the manager's executor as a CAppListParseTask, so parsing runs on that executor; null input
 * is logged and dropped.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.CAppListParseTask;
import com.motorola.mobiledesktop.iot.IotJsonManager;

public final class CloudCAppListCallback implements ByteArrayCallback {
    public final IotJsonManager manager;

    public CloudCAppListCallback(IotJsonManager iotJsonManager) {
        this.manager = iotJsonManager;
    }

    @Override
    public final void onBytes(byte[] json) {
        IotJsonManager iotJsonManager = this.manager;
        MotoDesktopLog.info("IotJsonManager", "Received cloud CApp list:" + (json != null));
        if (json != null) {
            iotJsonManager.executor.execute(new CAppListParseTask(iotJsonManager, json));
        }
    }
}
