/*
 * Presents the octet-string parts that the parser yields one after another as a single continuous
 * InputStream. Parts are fetched lazily through readNextPart, which reads a tag byte from the
 * parser's input and asks the parser for the object that tag starts. The current part's stream is
 * drained and then replaced by the next one. isFirst and current together record whether reading
 * has started and whether parts remain, so after a started stream runs out every later read
 * returns -1.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.asn1.ASN1Encodable;

public final class NestedOctetStream extends InputStream {

    /**
     * Stays true until the first part is found; it tells an unstarted stream (try to fetch) from a
     * finished one (return -1).
     */
    public boolean isFirst = true;

    public final QuickSettingModelBuilder parser;

    /**
     * Null before the first part is found and again after the last part ends.
     */
    public InputStream current = null;

    public NestedOctetStream(QuickSettingModelBuilder parser) {
        this.parser = parser;
    }

    @Override
    public final int read() throws IOException {
        if (current == null) {
            if (!isFirst) {
                return -1;
            } else {
                OctetStringPart s = readNextPart();
                if (s == null) {
                    return -1;
                }
                isFirst = false;
                current = s.getOctetStream();
            }
        }

        // Empty parts are skipped: a part whose stream returns -1 at once is replaced and reading
        // goes on. For example, with parts of 0 and 3 bytes, the first read returns the second
        // part's first byte.
        while (true) {
            int b = current.read();

            if (b >= 0) {
                return b;
            }

            OctetStringPart s = readNextPart();
            if (s == null) {
                current = null;
                return -1;
            } else {
                current = s.getOctetStream();
            }
        }
    }

    /**
     * Reads up to {@code len} bytes across the nested parts.
     *
     * @return the number of bytes read or -1 if there is no more data because the
     * end of the stream has been reached
     */
    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (current == null) {
            if (!isFirst) {
                return -1;
            } else {
                OctetStringPart s = readNextPart();
                if (s == null) {
                    return -1;
                }
                isFirst = false;
                current = s.getOctetStream();
            }
        }

        // Bytes add up across parts, and off + numRead moves the write position forward. For
        // example, with len 10, a 4-byte part and a 6-byte part, 4 bytes are read, then -1
        // switches parts, then 6 more make 10 == len.
        int numRead = 0;

        while (true) {
            int _numRead = current.read(b, off + numRead, len - numRead);

            if (_numRead < 0) {
                OctetStringPart s = readNextPart();
                if (s == null) {
                    current = null;
                    break;
                } else {
                    current = s.getOctetStream();
                }
            } else {
                numRead += _numRead;

                // Returns as soon as the buffer slice is full. With len 0, a stream that returns 0
                // makes this return 0 at once.
                if (numRead == len) {
                    return numRead;
                }
            }
        }

        // When the parts end, the bytes gathered in this call are returned; -1 comes back only if
        // this call read none.
        return numRead < 1 ? -1 : numRead;
    }

    /**
     * Returns null at the end of the input (a negative tag) or when the parser yields null,
     * returns the part when it is an OctetStringPart, and throws IOException for any other object.
     */
    public final OctetStringPart readNextPart()
        throws IOException {
        QuickSettingModelBuilder parser = this.parser;
        int tag = ((EncodedInputStream) parser.input).read();
        ASN1Encodable obj;
        if (tag < 0) {
            obj = null;
        } else {
            obj = parser.parseObject(tag);
        }
        OctetStringPart s = null;

        if (obj != null) {
            if (obj instanceof OctetStringPart) {
                s = (OctetStringPart) obj;
            } else {
                throw new IOException("unknown object encountered: "
                    + obj.getClass());
            }
        }
        return s;
    }
}
