package com.motorola.mobiledesktop;

import java.io.OutputStream;

/**
 * Writing side of an RdpFile: random writes at a file offset. getOutputStream gives the stream
 * itself as an OutputStream, which FileProvider keeps and closes on release.
 */
public interface RdpFileOutputStream {
    OutputStream getOutputStream();

    /** Writes the first size bytes of data at offset; returns the count the device wrote. */
    int write(long offset, int size, byte[] data);
}
