package com.motorola.mobiledesktop;

/**
 * One entry of an ArchiveReader: its path inside the archive and its size in bytes (-1 when the
 * archive does not say).
 */
public final class ArchiveEntry2 {
    public final String name;
    public final long size;

    public ArchiveEntry2(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public final String getName() {
        return this.name;
    }

    public final long getSize() {
        return this.size;
    }
}
