/*
 * Contract for objects that can render themselves as bytes and may throw IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public interface Encodable {
    byte[] getEncoded() throws IOException;
}
