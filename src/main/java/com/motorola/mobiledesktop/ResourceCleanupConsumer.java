/*
 * IOConsumer whose opcode selects one file or stream cleanup step to apply to the argument. The
 * steps are: schedule or perform file deletion, delete a Path, close or flush a Writer, do
 * nothing, close a Closeable, reject an oversized read, or signal an ObservableInputStream
 * observer. The argument is cast to whatever type the chosen opcode needs, so a mismatched object
 * throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ObservableInputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;

public final class ResourceCleanupConsumer implements IOConsumer {
    public final int opcode;

    public ResourceCleanupConsumer(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.opcode) {
            case 0:
                // Schedules the file, or a directory and its contents, for deletion when the JVM
                // exits.
                FileUtils.forceDeleteOnExit((File) obj);
                return;
            case 1:
                // Deletes now, recursing into directories, and throws if the file cannot be
                // deleted.
                FileUtils.forceDelete((File) obj);
                return;
            case 2:
                // Throws NoSuchFileException when the path does not exist, and fails on a
                // non-empty directory.
                Files.delete((Path) obj);
                return;
            case 3:
                ((Writer) obj).close();
                return;
            case 4:
                ((Writer) obj).flush();
                return;
            case 5:
                // IOConsumer's no-op consumer.
                IOConsumer.noop().accept(obj);
                return;
            case 6:
                // Unlike opcode 3, this accepts null, but a failing close still throws.
                IOUtils.close((Closeable) obj);
                return;
            case 7:
                // IOUtils.toByteArray's threshold action: more than Integer.MAX_VALUE bytes cannot fit
                // a byte array.
                throw new IllegalArgumentException(String.format("Cannot read more than %,d into a byte array", Integer.MAX_VALUE));
            // Opcode 8 reports end of stream; any other opcode not listed above reports that the
            // stream closed.
            case 8:
                ((ObservableInputStream.Observer) obj).finished();
                return;
            default:
                ((ObservableInputStream.Observer) obj).closed();
                return;
        }
    }
}
