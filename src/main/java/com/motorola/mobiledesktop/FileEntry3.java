/*
 * Holds a name, an optional file and storage options. A null or empty path leaves file null rather
 * than creating a File for it.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import java.io.File;

public class FileEntry3 {
    public final String name;
    public final File file;
    public final BaseStorageFileSystem options;

    public FileEntry3(String name, String path, BaseStorageFileSystem fileOptions) {
        this.name = name;
        this.file = TextUtils.isEmpty(path) ? null : new File(path);
        this.options = fileOptions;
    }
}
