/*
 * Picks a spreadsheet kind from the first bytes of a stream by testing each constant's magic
 * filter, XLSX first and then XLS, and falls back to CSV when neither matches.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.util.IOUtils;

public enum HeaderMap {
    CSV(".csv", new byte[]{}),
    XLS("", new byte[]{}),
    XLSX("", new byte[]{});

    public final byte[] magic;

    HeaderMap(String ext, byte[] filter) {
        this.magic = filter;
    }

    public static HeaderMap detect(InputStream data) throws IOException {
        HeaderMap result = CSV;
        // The bytes are peeked rather than read, so the caller can still read the stream from its
        // start.
        byte[] header = IOUtils.peekFirstNBytes(data, 8);
        // The order matters: when both filters match, XLSX wins.
        if (XLSX.match(header)) {
            result = XLSX;
        } else {
            if (XLS.match(header)) {
                result = XLS;
            }
        }

        return result;
    }

    // A '?' in the filter matches any header byte.
    private boolean _match(byte[] filter, byte[] header) {

        boolean result = true;
        int p = 0;
        // Filter bytes are compared position by position from the start of the header, so the
        // header must be at least as long as the filter.
        for (byte b : filter) {
            if (header[p++] != b && b != '?') {
                result = false;
                break;
            }
        }
        return result;
    }

    private boolean match(byte[] header) {
        return _match(this.magic, header);
    }

}
