/*
 * Watches the app op for all-files storage access and, when it changes, records whether access is
 * now granted and requests a device status update.
 */
package com.motorola.mobiledesktop;

import android.app.AppOpsManager;
import android.os.Environment;
import android.text.TextUtils;

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

public final class ExternalStorageOpListener implements AppOpsManager.OnOpChangedListener {
    public final DeviceStatusServiceHelper service;

    public ExternalStorageOpListener(DeviceStatusServiceHelper service) {
        this.service = service;
    }

    @Override // android.app.AppOpsManager.OnOpChangedListener
    public final void onOpChanged(String op, String packageName) {
        // Ignores every other op, and null or empty op names, before the equals call.
        if (!TextUtils.isEmpty(op) && op.equals(AppOpsManager.permissionToOp("android.permission.MANAGE_EXTERNAL_STORAGE"))) {
            MotoDesktopLog.info("DeviceStatusServiceHelper", "onOpChanged op " + op + ", result " + Environment.isExternalStorageManager());
            if (Environment.isExternalStorageManager()) {
                DeviceStatusServiceHelper helper = service;
                // Code 1 means granted and 2 means not granted; an update is scheduled only when
                // setAccessAllFiles returns true.
                if (helper.deviceStatus.setAccessAllFiles(1)) {
                    helper.scheduleStatusUpdate(true);
                    return;
                }
                return;
            }
            DeviceStatusServiceHelper helper2 = service;
            if (helper2.deviceStatus.setAccessAllFiles(2)) {
                helper2.scheduleStatusUpdate(true);
            }
        }
    }
}
