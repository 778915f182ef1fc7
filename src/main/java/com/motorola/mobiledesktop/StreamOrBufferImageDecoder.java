/*
 * Decoder taking Glide Options that turns either a ByteBuffer or an InputStream, chosen by kind,
 * into an ImageDecoder source. It hands the actual decoding, with the requested width, height and
 * options, to its own SourceDecoder.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamOrBufferImageDecoder implements ModelDecoder {
    // 0 decodes from a ByteBuffer, anything else from an InputStream.
    public final int kind;
    public final SourceDecoder decoder;

    public StreamOrBufferImageDecoder(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.decoder = new SourceDecoder();
                return;
            default:
                this.decoder = new SourceDecoder();
                return;
        }
    }

    /**
     * Accepts every input after casting it to the kind's type, so an input of the wrong type fails
     * here with ClassCastException rather than returning false.
     */
    @Override // com.motorola.mobiledesktop.ModelDecoder
    public final boolean handles(Object obj, Options sortItem) {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return true;
            default:
                InputStream inputStream = (InputStream) obj;
                return true;
        }
    }

    @Override // com.motorola.mobiledesktop.ModelDecoder
    public final ElementSource decode(Object obj, int i, int i2, Options sortItem) throws IOException {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return this.decoder.decode(ImageDecoder.createSource(byteBuffer), i, i2, sortItem);
            default:
                InputStream inputStream = (InputStream) obj;
                // The stream is first converted by BufferUtils.fromStream into a value that
                // createSource accepts.
                return this.decoder.decode(ImageDecoder.createSource(BufferUtils.fromStream(inputStream)), i, i2, sortItem);
        }
    }
}
