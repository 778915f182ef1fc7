package com.motorola.mobiledesktop;

import java.io.InputStream;

/**
 * Reading side of an RdpFile: random reads at a file offset. getInputStream gives the stream
 * itself as an InputStream, which FileProvider keeps and closes on release.
 */
public interface RdpFileInputStream {
    InputStream getInputStream();

    /** Up to size bytes read at offset; null when the file isn't open. */
    byte[] read(long offset, int size);
}
