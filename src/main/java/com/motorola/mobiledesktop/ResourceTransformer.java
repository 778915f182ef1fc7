package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;

/**
 * Turns one decoded resource into another (bitmap to bytes, bitmap to drawable, ...), in the role of
 * Glide's ResourceTranscoder. Implemented by GenericHolder and Base64Encoder.
 */
public interface ResourceTransformer {
    ElementSource transform(ElementSource source, Options options);
}
