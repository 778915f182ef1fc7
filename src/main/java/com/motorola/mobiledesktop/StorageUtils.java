package com.motorola.mobiledesktop;

import android.os.Environment;

import java.io.File;

/**
 * Where files received through the share union are saved: the public Download folder. The path
 * ends with a separator, so callers join a file name to it directly.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getSaveDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
    }
}
