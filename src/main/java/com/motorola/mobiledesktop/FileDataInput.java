/*
 * Implements SeekableInput over one file by forwarding reads, seeks and pointer queries to a
 * RandomAccessFileWrapper opened in the constructor. All reads share that reader's position, so
 * each read continues where the last read or seek left off. After close the reader is null, and
 * every method except close and length throws NullPointerException.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataInput extends SeekableInput {
    public RandomAccessFileWrapper reader = null;
    public File file = null;

    public FileDataInput(File file) throws FileNotFoundException {
        this.reader = new RandomAccessFileWrapper(file);
        this.file = file;
    }

    @Override
    public void close() throws IOException {
        RandomAccessFile reader = this.reader;
        if (reader != null) {
            reader.close();
            // Clearing the field makes a second close a no-op.
            this.reader = null;
        }
    }

    @Override // SeekableInput
    public long getFilePointer() {
        return this.reader.getFilePointer();
    }

    @Override // SeekableInput
    public long length() {
        // The length comes from the File and not from the open handle, so it reflects the file as
        // it is on disk.
        return this.file.length();
    }

    @Override
    public int read() throws IOException {
        return this.reader.read();
    }

    @Override // SeekableInput
    public long readLong() throws IOException {
        return this.reader.readLong();
    }

    @Override // SeekableInput
    public short readShort() throws IOException {
        return this.reader.readShort();
    }

    @Override // SeekableInput
    public int readUnsignedShort() throws IOException {
        return this.reader.readUnsignedShort();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.reader.read(buffer, offset, length);
    }

    @Override // SeekableInput
    public void seek(long pos) throws IOException {
        this.reader.seek(pos);
    }
}
