/*
 * Decodes a byte array to an object and reports a Class through getTargetType.
 */
package com.motorola.mobiledesktop;

public interface TypedDecoder {
    Class getTargetType();

    Object decode(byte[] data);
}
