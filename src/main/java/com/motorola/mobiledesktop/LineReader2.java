package com.motorola.mobiledesktop;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads lines from a file stream through an internal buffer.
 */
public final class LineReader2 implements Closeable {
    private static final byte CR = (byte) '\r';
    private static final byte LF = (byte) '\n';

    public final FileInputStream stream;
    public byte[] buffer;
    public int position;
    public int limit;

    /**
     * Only US-ASCII is accepted, so each byte maps to exactly one char. The buffer holds 8192
     * bytes.
     */
    public LineReader2(FileInputStream input) {
        Charset charset = FileUtils2.US_ASCII;
        if (charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(FileUtils2.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = input;
        this.buffer = new byte[8192];
    }

    /**
     * Closes this reader and the underlying InputStream.
     */
    @Override
    public final void close() throws IOException {
        // A null buffer marks the reader as closed, so a second close does nothing.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line of text. Both CRLF and LF end a line.
     *
     * @return the line read, without its line terminator.
     * @throws EOFException if the end of the stream is reached.
     */
    public final String readLine() throws IOException {
        // A last line without an LF is never returned. Reaching the end of the stream throws
        // EOFException, and any bytes already gathered are dropped.
        synchronized (stream) {
            byte[] buf = buffer;
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            if (position >= limit) {
                int count = buf.length;
                int read = stream.read(buf, 0, count);
                if (read == -1) {
                    throw new EOFException();
                }
                position = 0;
                limit = read;
            }
            // Scan for end of line from the current position.
            for (int pos = position; pos != limit; ++pos) {
                if (buffer[pos] == LF) {
                    int next = position;
                    // A CR is stripped only when it sits just before the LF in the same chunk. For
                    // "ab\r\n" read from position 0, the LF is at 3, end is 2, and the result is
                    // "ab".
                    int end = (pos != next && buffer[pos - 1] == CR) ? pos - 1 : pos;
                    String res = new String(buffer, next, end - next,
                            FileUtils2.US_ASCII.name());
                    position = pos + 1;
                    return res;
                }
            }
            // Let's anticipate up to 80 characters on top of those already read.
            LineOutputStream out = new LineOutputStream(this, (limit - position) + 80);

            // The line spans chunks: each chunk is copied to out and the buffer refilled until an
            // LF turns up.
            while (true) {
                out.write(buffer, position, limit - position);
                // Mark unfilled
                limit = -1;
                int count = buffer.length;
                int read = stream.read(buffer, 0, count);
                if (read == -1) {
                    throw new EOFException();
                }
                position = 0;
                limit = read;
                int end = limit;
                for (int pos = position; pos != end; ++pos) {
                    if (buffer[pos] == LF) {
                        // Only the bytes before the LF go to out; the LF itself is never written.
                        if (pos != position) {
                            out.write(buffer, position, pos - position);
                        }
                        // The rest of this chunk stays buffered for the next call.
                        position = pos + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
