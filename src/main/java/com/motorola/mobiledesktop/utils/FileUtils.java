package com.motorola.mobiledesktop.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.efs.EfsFile;

import java.io.File;

/**
 * File helpers of the files screens: paths on the PC's file system (the RDP FS prefix) open as
 * EfsFile, all others as plain files.
 */
public class FileUtils {
    public static File getFile(String path) {
        if (EfsFile.isRdpFs(path)) {
            return new EfsFile(path);
        }
        return new File(path);
    }

    /**
     * Opens the system's all-files access page for this app; the answer comes back to the
     * activity's onActivityResult with request code 2.
     */
    public static void requestAllFilesAccess(Activity activity) {
        MotoDesktopLog.debug("FileUtils", "requestAllFilesAccess");
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 2);
    }
}
