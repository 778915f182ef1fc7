/*
 * Factory that reports InputStream as its data type and wraps each stream, together with the
 * shared converter, in a new ViewContainer decoder.
 */
package com.motorola.mobiledesktop;

import java.io.InputStream;

public final class StreamDecoderFactory implements DecoderFactory {

    public final StreamConverter converter;

    public StreamDecoderFactory(StreamConverter converter) {
        this.converter = converter;
    }

    @Override
    public final Class getDataType() {
        return InputStream.class;
    }

    @Override
    public final DataDecoder createStreamDecoder(Object obj) {
        // An argument that is not an InputStream throws ClassCastException.
        return new ViewContainer((InputStream) obj, this.converter);
    }
}
