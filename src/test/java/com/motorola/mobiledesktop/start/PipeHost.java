package com.motorola.mobiledesktop.start;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * A host class: Android's pipes (ParcelFileDescriptor.createPipe, a kernel pipe on a device: a read waits for the
 * writer's bytes and ends once the write end is closed). Robolectric's pipe is a plain file, whose reader meets its
 * end at once; here the pipe is a named pipe (FIFO) of the host's kernel, its read end opened read-only and its write
 * end read-write (so that neither open waits for the other).
 */
@Implements(ParcelFileDescriptor.class)
public class PipeHost extends ShadowParcelFileDescriptor {

    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        File fifo = new File(System.getProperty("java.io.tmpdir"), "pipe-" + UUID.randomUUID());
        try {
            if (new ProcessBuilder("mkfifo", fifo.getPath()).inheritIO().start().waitFor() != 0) {
                throw new IOException("mkfifo failed: " + fifo);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        fifo.deleteOnExit();
        ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_WRITE_ONLY);
        ParcelFileDescriptor read = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
        return new ParcelFileDescriptor[] {read, write};
    }
}
