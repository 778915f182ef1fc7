/*
 * Single type for a codec that acts as both a kotlinx Encoder and a CompositeEncoder.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public interface ExtendedCodec extends Encoder, CompositeEncoder {
}
