/*
 * IntBufferReader whose convert turns an IntBuffer into a result through
 * BufferAllocator.fromIntBuffer.
 */
package com.motorola.mobiledesktop;

import java.nio.IntBuffer;

public final class IntBufferConverter extends IntBufferReader {
    @Override
    public final Object convert(IntBuffer buffer) {
        return BufferAllocator.fromIntBuffer(buffer);
    }

    public IntBufferConverter(BufferAllocator bufferAllocator) {
        super(bufferAllocator);
    }
}
