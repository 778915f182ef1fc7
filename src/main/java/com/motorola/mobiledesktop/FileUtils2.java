package com.motorola.mobiledesktop;

import java.io.File;
import java.io.IOException;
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
}
