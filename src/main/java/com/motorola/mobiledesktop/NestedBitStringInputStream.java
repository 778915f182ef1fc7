/*
 * Presents the contents of a run of nested bit-string objects, read one after another from the
 * parser, as a single byte stream. Each segment's bit stream is drained in turn. When it ends,
 * nextBitString pulls the next object, and the stream ends once the parser yields nothing more.
 * padBits carries the padding of the last finished segment so that only the final segment may be
 * padded.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.asn1.ASN1Encodable;

public final class NestedBitStringInputStream extends InputStream {
    public PaddedBitStreamSource currentSegment;
    public InputStream currentStream;
    /**
     * Stays true until the first segment is fetched. After that, a null currentStream means the
     * input is exhausted, and reads return -1 without touching the parser.
     */
    public boolean first = true;
    public int padBits = 0;
    public final QuickSettingModelBuilder parser;

    public NestedBitStringInputStream(QuickSettingModelBuilder parser) {
        this.parser = parser;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        if (this.currentStream == null) {
            if (!this.first) {
                return -1;
            }
            this.currentSegment = nextBitString();
            if (this.currentSegment == null) {
                return -1;
            }
            this.first = false;
            this.currentStream = this.currentSegment.getBitStream();
        }
        while (true) {
            int ch = this.currentStream.read();
            if (ch >= 0) {
                return ch;
            }
            // Records the finished segment's padding before fetching the next one, so
            // nextBitString can reject a segment that follows a padded one.
            this.padBits = this.currentSegment.getPadBits();
            this.currentSegment = nextBitString();
            if (this.currentSegment == null) {
                this.currentStream = null;
                return -1;
            }
            this.currentStream = this.currentSegment.getBitStream();
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] buf, int off, int len) throws IOException {
        if (this.currentStream == null) {
            if (!this.first) {
                return -1;
            }
            this.currentSegment = nextBitString();
            if (this.currentSegment == null) {
                return -1;
            }
            this.first = false;
            this.currentStream = this.currentSegment.getBitStream();
        }
        int totalRead = 0;
        while (true) {
            // Fills the buffer from the current segment at the offset already reached; a short
            // read simply loops again.
            int numRead = this.currentStream.read(buf, off + totalRead, len - totalRead);
            if (numRead >= 0) {
                totalRead += numRead;
                if (totalRead == len) {
                    break;
                }
            } else {
                this.padBits = this.currentSegment.getPadBits();
                this.currentSegment = nextBitString();
                if (this.currentSegment == null) {
                    this.currentStream = null;
                    // Returns the bytes gathered before the input ran out, or -1 if there were
                    // none.
                    return totalRead < 1 ? -1 : totalRead;
                }
                this.currentStream = this.currentSegment.getBitStream();
            }
        }
        return totalRead;
    }

    /**
     * Reads one tag byte from the parser's input; a negative tag or a null object means there are
     * no more segments. An object that is not a PaddedBitStreamSource throws IOException, as does
     * any segment after one with nonzero padBits.
     */
    public final PaddedBitStreamSource nextBitString() throws IOException {
        int tag = ((ParserInputStream) this.parser.input).read();
        ASN1Encodable Object = tag < 0 ? null : this.parser.readObject(tag);
        if (Object == null) {
            return null;
        }
        if (Object instanceof PaddedBitStreamSource) {
            if (this.padBits == 0) {
                return (PaddedBitStreamSource) Object;
            }
            throw new IOException("only the last nested bitstring can have padding");
        }
        throw new IOException("unknown object encountered: " + Object.getClass());
    }
}
