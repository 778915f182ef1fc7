/*
 * Passes name, path and file system unchanged to FileEntry3, adding no behavior.
 */
package com.motorola.mobiledesktop;

public final class NamedEntry extends FileEntry3 {
    public NamedEntry(String name, String path, BaseStorageFileSystem baseStorageFileSystem) {
        super(name, path, baseStorageFileSystem);
    }
}
