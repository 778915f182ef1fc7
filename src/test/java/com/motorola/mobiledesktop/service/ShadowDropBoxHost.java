package com.motorola.mobiledesktop.service;

import android.os.DropBoxManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDropBoxManager;

/**
 * Stand-in for the device's DropBox service beyond what Robolectric's ShadowDropBoxManager keeps: tags are enabled
 * (as on a device whose settings disable none), and a file added is an entry of its (uncompressed) contents.
 */
@Implements(DropBoxManager.class)
public class ShadowDropBoxHost extends ShadowDropBoxManager {
    @Implementation
    protected boolean isTagEnabled(String tag) {
        return true;
    }

    @Implementation
    protected void addFile(String tag, File file, int flags) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        if ((flags & DropBoxManager.IS_GZIPPED) != 0) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                bytes = in.readAllBytes();
            }
        }
        addData(tag, System.currentTimeMillis(), bytes);
    }
}
