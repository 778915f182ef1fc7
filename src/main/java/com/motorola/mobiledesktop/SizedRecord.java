package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.Digest;

/**
 * Adds a byte length to what Digest already declares.
 */
public interface SizedRecord extends Digest {
    int getByteLength();
}
