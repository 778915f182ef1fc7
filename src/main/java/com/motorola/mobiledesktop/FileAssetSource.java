/*
 * Supplies an image asset's bytes by opening a file on disk.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileAssetSource extends AssetSource {
    public final File file;

    public FileAssetSource(File file) {
        this.file = file;
    }

    @Override
    public final InputStream openInputStream() {
        // Returns null instead of throwing when the file is null or cannot be opened, so callers
        // must check the result. The stream is not closed here, so whoever receives it has to
        // close it.
        FileInputStream fis = null;
        File file = this.file;
        try {
            if (file != null) {
                fis = new FileInputStream(file.getAbsolutePath());
            }
        } catch (FileNotFoundException e) {
            Log.w("FileAsset", "Image file not found", e);
        }
        return fis;
    }
}
