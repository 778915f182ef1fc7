/*
 * Adapts an OutputStream to one of four sinks picked by kind: 0 an okio Buffer, 1 a
 * MessageDigestWrapper, 2 an HmacEngine, and any other value a BufferedRandomAccess. Every write
 * method switches on kind and casts delegate, so delegate must hold the matching type before the
 * first write. close, flush and toString do extra work only for other kinds and return at once for
 * kind 0.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

public final class MultiOutputStream extends OutputStream {
    /**
     * Public and not final. The no-argument constructor leaves it null, so it has to be set before
     * any write.
     */
    public Object delegate;
    // Selects the type of delegate the written bytes go to.
    public final int kind;

    public MultiOutputStream() {
        this.kind = 2;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        switch (this.kind) {
            case 0:
                // Only the Buffer path checks for a null array before forwarding.
                Intrinsics.checkNotNullParameter(bArr, "data");
                ((Buffer) this.delegate).write(bArr, i, i2);
                return;
            case 1:
                ((MessageDigestWrapper) this.delegate).update(bArr, i, i2);
                return;
            case 2:
                ((HmacEngine) this.delegate).update(bArr, i, i2);
                return;
            default:
                ((BufferedRandomAccess) this.delegate).write(bArr, i, i2);
                return;
        }
    }

    public MultiOutputStream(Buffer s) {
        this.kind = 0;
        this.delegate = s;
    }

    @Override // java.io.OutputStream
    public void close() throws IOException {
        // A Buffer needs nothing released, so kind 0 returns without calling OutputStream's close.
        switch (this.kind) {
            case 0:
                return;
            default:
                super.close();
                return;
        }
    }

    @Override // java.io.OutputStream
    public void flush() throws IOException {
        switch (this.kind) {
            case 0:
                return;
            default:
                super.flush();
                return;
        }
    }

    @Override // java.io.OutputStream
    public final void write(int i) throws IOException {
        switch (this.kind) {
            case 0:
                ((Buffer) this.delegate).writeByte(i);
                return;
            case 1:
                ((MessageDigestWrapper) this.delegate).update((byte) i);
                return;
            case 2:
                ((HmacEngine) this.delegate).update((byte) i);
                return;
            default:
                BufferedRandomAccess stream = (BufferedRandomAccess) this.delegate;
                // The stream must be open and its buffer prepared for writing before
                // bufferPosition can be used as an index.
                stream.checkOpen();
                stream.prepareBuffer(true);
                byte[] buffer = stream.buffer;
                int position = stream.bufferPosition;
                int nextPosition = position + 1;
                stream.bufferPosition = nextPosition;
                buffer[position] = (byte) i;
                // dirty marks that the buffer has bytes not yet written back.
                stream.dirty = true;
                long end = stream.bufferOffset + nextPosition;
                // The length only grows. For example, with bufferOffset 4096 and position 10, the
                // byte goes to index 10, the position becomes 11 and end is 4107. A length of 4100
                // is raised to 4107, while a length of 5000 stays the same.
                if (end > stream.length) {
                    stream.length = end;
                    return;
                }
                return;
        }
    }

    public MultiOutputStream(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // java.io.OutputStream
    public String toString() {
        switch (this.kind) {
            case 0:
                // Describes the stream by its backing Buffer.
                return ((Buffer) this.delegate) + ".outputStream()";
            default:
                return super.toString();
        }
    }

    private final void ensureOpen() {
    }

    private final void markDirty() {
    }

    @Override // java.io.OutputStream
    public void write(byte[] bArr) throws IOException {
        switch (this.kind) {
            case 3:
                BufferedRandomAccess stream = (BufferedRandomAccess) this.delegate;
                // Throws on a null stream before the array is used.
                stream.getClass();
                stream.write(bArr, 0, bArr.length);
                return;
            default:
                // OutputStream's default sends the whole array to write(bArr, 0, bArr.length),
                // which reaches the same switch above.
                super.write(bArr);
                return;
        }
    }
}
