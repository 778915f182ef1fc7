/*
 * Defers a two-file FileUtils call behind an IOSupplier, picking the call from a kind code fixed
 * at construction.
 */
package com.motorola.mobiledesktop;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOSupplier;

public final class FileOperationSupplier implements IOSupplier {
    public final int kind;
    public final File source;
    public final File destination;

    public FileOperationSupplier(File file, File file2, int i) {
        this.kind = i;
        this.source = file;
        this.destination = file2;
    }

    @Override
    public final Object get() {
        // Kind 0 passes source and destination to FileUtils.b; every other kind, negative ones
        // included, goes to FileUtils.a.
        switch (this.kind) {
            case 0:
                return FileUtils.b(this.source, this.destination);
            default:
                return FileUtils.a(this.source, this.destination);
        }
    }
}
