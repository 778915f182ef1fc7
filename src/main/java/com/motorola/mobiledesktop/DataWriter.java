/*
 * Serializes values into a growable in-memory byte buffer, most significant byte first. The 8-,
 * 16- and unsigned 32-bit writers range-check their argument and throw IOException naming the bad
 * value. writeInt32 and the raw byte writers accept any input. Byte-array and Encodable writes
 * rethrow stream or encoding failures as unchecked RuntimeException. Callers read the output from
 * the public buffer field.
 */
package com.motorola.mobiledesktop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class DataWriter {
    public ByteArrayOutputStream buffer;

    public DataWriter() {
        this.buffer = new ByteArrayOutputStream();
    }

    /**
     * initialSize is only the starting capacity; the stream still grows past it.
     */
    public DataWriter(int initialSize) {
        this.buffer = new ByteArrayOutputStream(initialSize);
    }

    // Leaves the buffer unset.
    public DataWriter(int first, int second) {
    }

    public void writeInt32(int value) {
        // No range check is needed because every int fits in four bytes, e.g. 0x12345678 writes 12
        // 34 56 78 and -1 writes FF FF FF FF.
        this.buffer.write((byte) (value >>> 24));
        this.buffer.write((byte) (value >>> 16));
        this.buffer.write((byte) (value >>> 8));
        this.buffer.write((byte) value);
    }

    public void writeInt16(int value) throws IOException {
        if (value < -32768 || value > 32767) {
            throw new IOException(StringConcat.join(value, "invalid signed 16 bit: "));
        }
        // The arithmetic shift keeps the sign, and write keeps only the low eight bits, so -2
        // writes FF FE and 32767 writes 7F FF.
        this.buffer.write(value >> 8);
        this.buffer.write(value & 255);
    }

    public void writeUInt8(int value) throws IOException {
        if (value < 0 || value > 255) {
            throw new IOException(StringConcat.join(value, "invalid unsigned 8 bit: "));
        }
        this.buffer.write(value);
    }

    public void writeUInt16(int value) throws IOException {
        if (value < 0 || value > 65535) {
            throw new IOException(StringConcat.join(value, "invalid unsigned 16 bit: "));
        }
        this.buffer.write(value >>> 8);
        this.buffer.write(value & 255);
    }

    public void writeUInt32(long value) throws IOException {
        // Takes a long so the whole unsigned range fits, e.g. 4294967295 writes FF FF FF FF.
        if (value < 0 || value > 4294967295L) {
            throw new IOException(LogUtil.join(value, "invalid unsigned 32 bit: "));
        }
        this.buffer.write((int) (value >>> 24));
        this.buffer.write((int) (value >>> 16) & 255);
        this.buffer.write((int) (value >>> 8) & 255);
        this.buffer.write((int) (value & 255));
    }

    public void writeBytes(byte[] bytes) {
        try {
            this.buffer.write(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public void writeEncoded(Encodable val) {
        try {
            // Any exception from getEncoded or the write is rethrown unchecked, keeping the
            // original message and cause.
            this.buffer.write(val.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
