package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.Charset;

public abstract class FileUtils2 {

    public static final Charset US_ASCII = Charset.forName("US-ASCII");

    static {
        Charset.forName("UTF-8");
    }

    /**
     * Deletes everything inside the directory but not the directory itself. The first failure
     * throws and leaves the rest partly deleted.
     */
    public static void deleteRecursively(File file) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            // listFiles returns null for a non-directory or an unreadable one.
            throw new IOException(LogUtil.describePath(file, "not a readable directory: "));
        }
        for (File file2 : listFiles) {
            if (file2.isDirectory()) {
                // Subdirectories are emptied first because delete fails on a directory that still
                // has entries.
                deleteRecursively(file2);
            }
            if (!file2.delete()) {
                throw new IOException(LogUtil.describePath(file2, "failed to delete file: "));
            }
        }
    }

    /**
     * Opens a received file (a path under the download folder) in the app chosen for its MIME
     * type, handing it over through the app's file provider with read permission.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, "com.motorola.mobiledesktop.files", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, URLConnection.getFileNameMap().getContentTypeFor(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            MotoDesktopLog.warn("FileUtils", "openFile no app for " + path);
        }
    }
}
