package com.motorola.mobiledesktop;

/**
 * Adds a byte length to what Digest2 already declares.
 */
public interface SizedRecord extends Digest2 {
    int getByteLength();
}
