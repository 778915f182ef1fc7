package com.motorola.mobiledesktop;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

/**
 * Watches Settings.Global "device_name" for DeviceStatusServiceHelper: a renamed phone updates the
 * names in its device status, and a changed status is pushed to the connected clients.
 */
public final class DeviceNameObserver extends ContentObserver {
    public final DeviceStatusServiceHelper helper;
    public final Context context;

    public DeviceNameObserver(DeviceStatusServiceHelper helper, Handler handler, Context context) {
        super(handler);
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        String deviceName = com.motorola.mobiledesktop.utils.MotoSettingsUtils.getDeviceName(this.context);
        MotoDesktopLog.debug("DeviceStatusServiceHelper", "device name changed: " + deviceName);
        // Both setters run (|, not ||), so each name is stored even when the other changed.
        if (this.helper.deviceStatus.setDeviceName(deviceName) | this.helper.deviceStatus.setRealDeviceName(this.helper.getDeviceName())) {
            this.helper.scheduleStatusUpdate(false);
        }
    }
}
