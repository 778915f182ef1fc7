/*
 * Captures, at construction time, the external storage total and free byte counts, plus a display
 * name for the disk.
 */
package com.motorola.clouddrive.server.data;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.io.File;

public class DiskInfo {
    private String diskName;
    private long totalBytes;
    private long freeBytesAvailable;
    private long totalFreeBytes;
    private int attributes;

    public DiskInfo(Context context) {
        File storage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        totalBytes = storage.getTotalSpace();
        totalFreeBytes = storage.getFreeSpace();
        // Both free counts come from getFreeSpace, so they are always equal here.
        freeBytesAvailable = totalFreeBytes;
        attributes = 0;

        String deviceName = MotoSettingsUtils.getDeviceName(context);
        // A null or empty device name falls back to Build.MODEL.
        if (TextUtils.isEmpty(deviceName)) {
            diskName = Build.MODEL;
        } else {
            diskName = deviceName;
        }
    }
}
