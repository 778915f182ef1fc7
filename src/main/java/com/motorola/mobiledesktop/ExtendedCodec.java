package com.motorola.mobiledesktop;

/**
 * Joins ValueEncoder2 and FieldWriter under one type and declares nothing of its own.
 */
public interface ExtendedCodec extends ValueEncoder2, FieldWriter {
}
