/*
 * Final subclass that passes either text with a surrogate flag, or raw bytes, straight to its
 * base.
 */
package com.motorola.mobiledesktop;

public final class EncodedValue extends AbstractEncodedValue {

    public EncodedValue(String content, boolean canHoldSurrogates) {
        super(content, canHoldSurrogates);
    }

    public EncodedValue(byte[] bytes) {
        super(bytes);
    }
}
