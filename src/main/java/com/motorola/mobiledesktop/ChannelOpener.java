/*
 * Opens a FileChannel on the path held by a FileHolder. Variant 0 opens it read-write and any
 * other variant opens it read-only.
 */
package com.motorola.mobiledesktop;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.function.Supplier;

public final class ChannelOpener implements Supplier {
    public final int variant;
    public final FileHolder file;

    public ChannelOpener(FileHolder fileHolder, int i) {
        this.variant = i;
        this.file = fileHolder;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.variant) {
            case 0:
                FileHolder fileHolder = this.file;
                String str = fileHolder.path;
                // Mode "rw" creates the file if it does not exist yet.
                try {
                    return new RandomAccessFile(str, "rw").getChannel();
                } catch (FileNotFoundException e) {
                    // Supplier.get cannot throw checked exceptions, so a file that cannot be
                    // opened surfaces as an unchecked AssertionError that wraps the cause.
                    throw new AssertionError(e);
                }
            default:
                FileHolder fileHolder2 = this.file;
                String str2 = fileHolder2.path;
                try {
                    // Read-only mode needs the file to exist already, so a missing path ends in
                    // AssertionError.
                    return new RandomAccessFile(str2, "r").getChannel();
                } catch (FileNotFoundException e2) {
                    throw new AssertionError(e2);
                }
        }
    }
}
