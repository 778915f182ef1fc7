/*
 * Defers a FileUtils call on a stored file and length until get() is invoked. Kind 0 returns the
 * result of FileUtils.p, and any other kind returns FileUtils.c.
 */
package com.motorola.mobiledesktop;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOSupplier;

public final class FileSupplier2 implements IOSupplier {

    public final File file;
    public final long length;
    public final int kind;

    public FileSupplier2(File file, long length, int kind) {
        this.kind = kind;
        this.file = file;
        this.length = length;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return FileUtils.p(file, length);
            default:
                return FileUtils.c(file, length);
        }
    }

}
