package com.motorola.mobiledesktop.utils;

import android.content.Context;
import android.provider.MediaStore;

import com.motorola.mobiledesktop.FileUtils4;

/**
 * Keeps the media store in step with the files the files screens and the save service write or
 * delete on the phone's storage.
 */
public class MediaScannerHelper {
    public final Context context;

    public MediaScannerHelper(Context context) {
        this.context = context;
    }

    /** A file written here is scanned so that it shows in the media store. */
    public void scanFile(String path) {
        FileUtils4.registerFile(context, path);
    }

    /** A file deleted here leaves the media store too. */
    public void notifyFileDeleted(String path) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[] {path});
    }
}
