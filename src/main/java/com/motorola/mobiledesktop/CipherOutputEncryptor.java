/*
 * Adapts Bouncy Castle's OutputEncryptor to state held in the BaseGattDevice base class.
 * algorithmParams serves as the algorithm identifier, chunkBuffers as the secret key and cipher as
 * the JCA Cipher, each cast on use, so a field of another type throws ClassCastException. Every
 * stream from getOutputStream encrypts through that one Cipher, which must already be initialised.
 */
package com.motorola.mobiledesktop;

import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.io.CipherOutputStream;
import org.bouncycastle.operator.GenericKey;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.operator.jcajce.JceGenericKey;

public final class CipherOutputEncryptor
        extends BaseGattDevice implements OutputEncryptor {
    public CipherOutputEncryptor(CipherProvider aCipher) {
        super(aCipher);
    }

    @Override
    public final AlgorithmIdentifier getAlgorithmIdentifier() {
        return (AlgorithmIdentifier) algorithmParams;
    }

    @Override
    public final GenericKey getKey() {
        // Each call wraps the same identifier and key in a new JceGenericKey.
        return new JceGenericKey(
                (AlgorithmIdentifier) algorithmParams, (SecretKey) chunkBuffers);
    }

    @Override
    public final OutputStream getOutputStream(OutputStream aOutputStream) {
        return new CipherOutputStream(aOutputStream, (Cipher) cipher);
    }
}
