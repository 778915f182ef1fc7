/*
 * Passes reads through to the wrapped stream and feeds each byte actually read into a digest
 * object. The mode, fixed at construction, decides how that object is cast: 1 means
 * MessageDigestWrapper, 2 means HmacEngine, and any other value reads without digesting. A digest
 * whose type does not match the mode fails with ClassCastException on the first read.
 */
package com.motorola.mobiledesktop;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DigestingInputStream extends FilterInputStream {
    public static final int DEFAULT_MODE;
    public final Object digest;
    public final int mode;

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        switch (this.mode) {
            case 1:
                int ch = this.in.read();
                // A result of -1 marks end of stream and is kept out of the digest. Any other
                // value is a byte value in 0 to 255 that is cast down before updating.
                if (ch >= 0) {
                    ((MessageDigestWrapper) this.digest).update((byte)ch);
                }
                return ch;
            case 2:
                int ch2 = this.in.read();
                if (ch2 >= 0) {
                    ((HmacEngine) this.digest).update((byte)ch2);
                }
                return ch2;
            default:
                return super.read();
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] buffer, int offset, int length) throws IOException {
        switch (this.mode) {
            case 1:
                int bytesCount = this.in.read(buffer, offset, length);
                // Only a positive count updates the digest, so a zero-length read or end of stream
                // (-1) adds nothing. Only the bytes read, not the full requested length, are
                // digested.
                if (bytesCount > 0) {
                    ((MessageDigestWrapper) this.digest).update(buffer, offset, bytesCount);
                }
                return bytesCount;
            case 2:
                int bytesCount2 = this.in.read(buffer, offset, length);
                // The update covers the bytesCount2 bytes starting at offset, not the requested
                // length. A result of -1 skips the update.
                if (bytesCount2 >= 0) {
                    ((HmacEngine) this.digest).update(buffer, offset, bytesCount2);
                }
                return bytesCount2;
            default:
                // With an unknown mode the digest is never touched, so digest may be of any type
                // or null.
                return super.read(buffer, offset, length);
        }
    }

    static {
        // Zero is neither 1 nor 2, so it selects the pass-through branch in both read methods.
        DEFAULT_MODE = 0;
    }

    public DigestingInputStream(InputStream inputStream, Object digest, int mode) {
        super(inputStream);
        this.mode = mode;
        this.digest = digest;
    }
}
