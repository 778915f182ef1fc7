/*
 * Turns a char array into bytes and reports a type name.
 */
package com.motorola.mobiledesktop;

public interface CharEncoder {
    byte[] encode(char[] chars);

    String getType();
}
