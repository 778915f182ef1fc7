package com.motorola.mobiledesktop.efs;

import com.motorola.mobiledesktop.RdpFileOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream over an opened EfsFile. Sequential writes keep their own position; write(offset,
 * size, data) writes anywhere. close hands the shared handle back to the file once.
 */
public class EfsOutputStream extends OutputStream implements RdpFileOutputStream {
    private final EfsFile mFile;
    private long mPosition = 0;
    private boolean mClosed = false;

    public EfsOutputStream(EfsFile file) {
        mFile = file;
    }

    @Override
    public OutputStream getOutputStream() {
        return this;
    }

    @Override
    public int write(long offset, int size, byte[] data) {
        return mFile.write(data, 0, offset, size);
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (mClosed) {
            throw new IOException("stream closed");
        }
        while (len > 0) {
            int written = mFile.write(b, off, mPosition, len);
            if (written <= 0) {
                throw new IOException("write failed");
            }
            mPosition += written;
            off += written;
            len -= written;
        }
    }

    @Override
    public void close() {
        if (!mClosed) {
            mClosed = true;
            mFile.close();
        }
    }
}
