/*
 * Defers a FileUtils call on a file and an Instant until get is called. Kind 0 calls FileUtils.o,
 * and any other kind calls FileUtils.g with the same two arguments, returning its result.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.time.Instant;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOSupplier;

public final class FileTimeSupplier implements IOSupplier {
    public final int kind;
    public final File file;
    public final Instant time;

    public FileTimeSupplier(File file, Instant time, int kind) {
        this.kind = kind;
        this.file = file;
        this.time = time;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return FileUtils.o(this.file, this.time);
            default:
                return FileUtils.g(this.file, this.time);
        }
    }
}
