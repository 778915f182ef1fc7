package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;

/**
 * Lazily builds one value with double-checked locking. Both getters share cached, so one instance
 * must only ever use one of them.
 */
public final class LazyHolder2 {
    /**
     * volatile so that a value published by one thread is fully seen by threads that skip the
     * lock.
     */
    public volatile Object cached;
    final public Object owner;

    public LazyHolder2(Object obj) {
        this.owner = obj;
    }

    public Object getConnectivityManager() {
        if (this.cached == null) {
            synchronized (this) {
                if (this.cached == null) {
                    // The owner must be a ConnectEventHandler whose value is a Context.
                    Object objSystemService = ((Context) ((ConnectEventHandler) this.owner).value).getSystemService("connectivity");
                    ArgumentChecks.checkNotNull(objSystemService, "Argument must not be null");
                    this.cached = (ConnectivityManager) objSystemService;
                }
            }
        }
        return this.cached;
    }

    public FileResolver getDiskCache() {
        if ((FileResolver) this.cached == null) {
            synchronized (this) {
                if ((FileResolver) this.cached == null) {
                    ClipboardTransferCallback clipboardTransferCallback = (ClipboardTransferCallback) this.owner;
                    File cacheDir = ((Context) ((AppHelper) clipboardTransferCallback.next).context).getCacheDir();
                    File file = null;
                    // A null cacheDir leaves file null, so no DiskCache is built.
                    if (cacheDir != null) {
                        file = new File(cacheDir, "image_manager_disk_cache");
                    }
                    // An existing directory is reused, and mkdirs runs only when it is missing. A
                    // failed mkdirs yields null here.
                    this.cached = (file == null || (!file.isDirectory() && !file.mkdirs())) ? null : new DiskCache(file, clipboardTransferCallback.bits);
                }
                // Fall back when no usable cache directory exists
                if ((FileResolver) this.cached == null) {
                    this.cached = new MultiPurposeHandler(12);
                }
            }
        }
        return (FileResolver) this.cached;
    }
}
