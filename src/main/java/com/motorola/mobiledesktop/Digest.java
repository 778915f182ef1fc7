/*
 * Declares a single step that maps one BufferBase to another.
 */
package com.motorola.mobiledesktop;

public interface Digest {
    BufferBase transform(BufferBase bufferBase);
}
