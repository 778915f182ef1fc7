/*
 * Copies one file to a target path, replacing any existing target. If the source is a directory,
 * only an empty target directory is created and its contents are not copied.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.io.ByteStreamsKt;

public abstract class FileUtils3 {
    public static final void copyFile(File source, File target) throws IOException {
        if (!source.exists()) {
            throw new kotlin.io.NoSuchFileException(source, null, "The source file doesn't exist.");
        }
        // An existing target is deleted first; a delete that fails, for example on a non-empty
        // directory, aborts with FileAlreadyExistsException.
        if (target.exists() && !target.delete()) {
            throw new kotlin.io.FileAlreadyExistsException(source, target, "Tried to overwrite the destination, but failed to delete it.");
        }
        if (!source.isDirectory()) {
            File parent = target.getParentFile();
            if (parent != null) {
                // The result of mkdirs is not checked here; if the parent still does not exist,
                // opening the FileOutputStream throws instead.
                parent.mkdirs();
            }
            FileInputStream fis = new FileInputStream(source);
            Throwable inputError = null;
            try {
                FileOutputStream fos = new FileOutputStream(target);
                Throwable outputError = null;
                try {
                    // Streams the bytes through an 8192-byte buffer.
                    ByteStreamsKt.copyTo(fis, fos, 8192);
                } catch (Throwable th) {
                    outputError = th;
                    throw th;
                } finally {
                    // closeFinally closes the stream, and if a copy error is already in flight it
                    // attaches any close failure to that error as suppressed.
                    kotlin.io.CloseableKt.closeFinally(fos, outputError);
                }
            } catch (Throwable th) {
                inputError = th;
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(fis, inputError);
            }
        } else if (!target.mkdirs()) {
            throw new kotlin.io.FileSystemException(source, target, "Failed to create target directory.");
        }
    }
}
