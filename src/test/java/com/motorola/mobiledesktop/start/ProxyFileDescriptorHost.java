package com.motorola.mobiledesktop.start;

import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.ProxyFileDescriptorCallback;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

/**
 * A host class: Android's proxy file descriptors (StorageManager.openProxyFileDescriptor, served on a device by the
 * storage service's FUSE bridge, which calls the callback for each read). Robolectric has no bridge; here a read-only
 * proxy is served as a device's reader would drain it: on the callback's handler, onGetSize, then onRead from offset 0
 * until the size is read, then onRelease; the bytes are handed back as a read-only descriptor. Other modes stay
 * unserved, as Robolectric leaves them.
 */
@Implements(StorageManager.class)
public class ProxyFileDescriptorHost extends ShadowStorageManager {

    @Implementation
    protected ParcelFileDescriptor openProxyFileDescriptor(int mode, ProxyFileDescriptorCallback callback, Handler handler)
            throws IOException {
        if (mode != ParcelFileDescriptor.MODE_READ_ONLY) {
            throw new IOException("Failed to mount proxy bridge");
        }
        File read = File.createTempFile("proxy", ".bin");
        read.deleteOnExit();
        CompletableFuture<Void> drained = new CompletableFuture<>();
        handler.post(() -> {
            try (FileOutputStream out = new FileOutputStream(read)) {
                long size = callback.onGetSize();
                byte[] buffer = new byte[64 * 1024];
                for (long offset = 0; offset < size; ) {
                    int n = callback.onRead(offset, (int) Math.min(buffer.length, size - offset), buffer);
                    if (n <= 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    offset += n;
                }
                drained.complete(null);
            } catch (Exception e) {
                drained.completeExceptionally(e);
            } finally {
                callback.onRelease();
            }
        });
        try {
            drained.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IOException("proxy read failed", e);
        }
        return ParcelFileDescriptor.open(read, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
