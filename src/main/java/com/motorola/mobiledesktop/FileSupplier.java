/*
 * Wraps a deferred call to FileUtils as an IOSupplier. It stores a directory, a recursion flag and
 * an extension array, and get() forwards them to FileUtils.f in mode 0 or FileUtils.m in any other
 * mode.
 */
package com.motorola.mobiledesktop;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOSupplier;

public final class FileSupplier implements IOSupplier {
    public final int mode;
    public final File file;
    public final boolean recursive;
    public final String[] extensions;

    public FileSupplier(File dir, boolean recurse, String[] mutableExtensions, int mode) {
        this.mode = mode;
        this.file = dir;
        this.recursive = recurse;
        // The array is kept by reference, not copied, so later changes by the caller are seen by
        // get().
        this.extensions = mutableExtensions;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                File file = this.file;
                boolean recurse = this.recursive;
                String[] extensionList = this.extensions;
                return FileUtils.f(file, recurse, extensionList);
            default:
                File directory = this.file;
                boolean recurseAll = this.recursive;
                String[] extensionArray = this.extensions;
                return FileUtils.m(directory, recurseAll, extensionArray);
        }
    }
}
