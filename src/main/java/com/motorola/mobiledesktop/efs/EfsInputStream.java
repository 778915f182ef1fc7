package com.motorola.mobiledesktop.efs;

import com.motorola.mobiledesktop.RdpFileInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream over an opened EfsFile. Sequential reads keep their own position; read(offset,
 * size) reads anywhere. close hands the shared handle back to the file once.
 */
public class EfsInputStream extends InputStream implements RdpFileInputStream {
    private final EfsFile mFile;
    private long mPosition = 0;
    private boolean mClosed = false;

    public EfsInputStream(EfsFile file) {
        mFile = file;
    }

    @Override
    public InputStream getInputStream() {
        return this;
    }

    @Override
    public byte[] read(long offset, int size) {
        return mFile.read(offset, size);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (mClosed) {
            throw new IOException("stream closed");
        }
        if (len == 0) {
            return 0;
        }
        byte[] data = mFile.read(mPosition, len);
        if (data == null) {
            throw new IOException("read failed");
        }
        if (data.length == 0) {
            return -1;
        }
        int count = Math.min(data.length, len);
        System.arraycopy(data, 0, b, off, count);
        mPosition += count;
        return count;
    }

    @Override
    public void close() {
        if (!mClosed) {
            mClosed = true;
            mFile.close();
        }
    }
}
