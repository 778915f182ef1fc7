/*
 * Reads the one-byte offSize field of CFF data and rejects any value outside 1 to 4 with an
 * IOException that gives the value and the offset where it was read.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class CffDataInput extends CffByteInput {
    public CffDataInput(byte[] bArr) {
        super(bArr);
    }

    public final int readOffSize() throws IOException {
        int j = readUnsignedByte();
        if (j < 1 || j > 4) {
            StringBuilder sb = new StringBuilder("Illegal (< 1 or > 4) offSize value ");
            sb.append(j);
            sb.append(" in CFF font at position ");
            // position has already moved past the byte just read, so subtracting one points at the
            // offending byte.
            sb.append(this.position - 1);
            throw new IOException(sb.toString());
        }
        return j;
    }
}
