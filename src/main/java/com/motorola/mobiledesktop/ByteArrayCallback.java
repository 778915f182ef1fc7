/*
 * Receives a byte array through its single method, onBytes.
 */
package com.motorola.mobiledesktop;

public interface ByteArrayCallback {
    void onBytes(byte[] dataArray);
}
