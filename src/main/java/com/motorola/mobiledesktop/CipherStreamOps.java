/*
 * Extends the Bouncy Castle Digest interface with offset-and-length variants of doFinal and
 * doOutput.
 */
package com.motorola.mobiledesktop;

public interface CipherStreamOps extends org.bouncycastle.crypto.Digest {
    int doFinal(byte[] out, int offset, int length);

    int doOutput(byte[] out, int offset, int length);
}
