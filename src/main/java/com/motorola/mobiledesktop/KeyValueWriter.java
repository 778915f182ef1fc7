/*
 * Declares two write operations, each taking a string and then bytes or a string.
 */
package com.motorola.mobiledesktop;

public interface KeyValueWriter {
    void putBytes(String str, byte[] bArr);

    void putString(String str, String str2);
}
