/*
 * Contract for a source that hands out a ByteBuffer and reports whether it is ready.
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;

public interface BufferSource {
    ByteBuffer getBuffer();
    boolean isReady();
}
