/*
 * Holds a File and reports StorageItem as its target class, whatever file is held.
 */
package com.motorola.mobiledesktop;

import java.io.File;

public final class FileClassProvider implements ClassProvider {
    public final File file;

    @Override
    public final Class getTargetClass() {
        return StorageItem.class;
    }

    public FileClassProvider(File file) {
        this.file = file;
    }
}
