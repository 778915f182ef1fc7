package com.motorola.mobiledesktop;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the entries of a shared-files download as it streams in: kind 2 is a tar archive, any
 * other kind a zip archive (commons-compress). read returns the bytes of the current entry.
 */
public final class ArchiveReader {
    public final ArchiveInputStream input;

    public ArchiveReader(InputStream stream, int kind) {
        this.input = kind == 2 ? new TarArchiveInputStream(stream) : new ZipArchiveInputStream(stream);
    }

    /** The next entry, or null at the end of the archive. */
    public final ArchiveEntry2 nextEntry() throws IOException {
        ArchiveEntry entry = this.input.getNextEntry();
        return entry == null ? null : new ArchiveEntry2(entry.getName(), entry.getSize());
    }

    public final int read(byte[] buffer) throws IOException {
        return this.input.read(buffer);
    }

    public final void close() throws IOException {
        this.input.close();
    }
}
