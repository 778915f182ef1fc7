/*
 * Static hex helpers built around one shared HexEncoder. The decode methods delegate to it and
 * wrap any failure in a CodecException with code 1. encode builds hex bytes itself from the
 * encoder's encodingTable and wraps failures with code 2.
 */
package com.motorola.mobiledesktop;

import java.io.ByteArrayOutputStream;

public abstract class HexCodec {

    public static final HexEncoder encoder = new HexEncoder();

    public static byte[] decode(String data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            encoder.decode(data, out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new CodecException(ToolHelper.appendExceptionMessage(e, new StringBuilder("exception decoding Hex string: ")), e, 1);
        }
    }

    /**
     * Decodes only the characters from start to end of data; decodeAll is the same call over the
     * full length.
     */
    public static byte[] decodeRange(int start, int end, String data) {
        try {
            return encoder.decode(start, end, data);
        } catch (Exception e) {
            throw new CodecException(ToolHelper.appendExceptionMessage(e, new StringBuilder("exception decoding Hex string: ")), e, 1);
        }
    }

    public static byte[] decodeAll(String data) {
        try {
            return encoder.decode(0, data.length(), data);
        } catch (Exception e) {
            throw new CodecException(ToolHelper.appendExceptionMessage(e, new StringBuilder("exception decoding Hex string: ")), e, 1);
        }
    }

    /**
     * Works in chunks of at most 36 input bytes, each producing up to 72 hex bytes in one reused
     * buffer. For example, length 80 runs chunks of 36, 36 and 8, writing 72, 72 and 16 bytes.
     */
    public static byte[] encode(byte[] data, int off, int length) {
        int len;
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // A negative length returns an empty array rather than throwing.
            if (length >= 0) {
                byte[] buf = new byte[72];
                while (length > 0) {
                    len = Math.min(36, length);
                    int end = off + len;
                    int pos = 0;
                    for (int i = off; i < end; i++) {
                        // Masking with 0xff makes the byte unsigned, so the shift gives 0–15: byte
                        // -1 becomes 255, which selects table entries 15 and 15.
                        int i2 = data[i] & 0xff;
                        int p1 = pos + 1;
                        buf[pos] = encoder.encodingTable[i2 >>> 4];
                        pos = p1 + 1;
                        buf[p1] = encoder.encodingTable[i2 & 0xf];
                    }
                    // Writing only pos bytes keeps a short last chunk from emitting bytes left in
                    // the buffer by an earlier chunk.
                    bOut.write(buf, 0, pos);
                    off = end;
                    length -= len;
                }
            }
            return bOut.toByteArray();
        } catch (Exception e) {
            throw new CodecException(ToolHelper.appendExceptionMessage(e, new StringBuilder("exception encoding Hex string: ")), e, 2);
        }
    }

    public static String encodeToString(byte[] data, int off, int len) {
        // Produces the same hex bytes as encode, turned into a String by OctetStrings.fromBytes.
        return OctetStrings.fromBytes(encode(data, off, len));
    }
}
