/*
 * Wraps a JCE Cipher as a Bouncy Castle AEAD output encryptor. The constructor sets up the cipher
 * and algorithm parameters through the inherited initCipher. getOutputStream then layers a
 * CipherOutputStream over a MacCaptureStream, so the trailing authentication tag is split off from
 * the ciphertext written to the caller's stream. getMAC reads that captured tag, so it has nothing
 * to read until getOutputStream has run and the output has been written.
 */
package com.motorola.mobiledesktop;

import java.io.OutputStream;
import java.security.AccessController;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.io.CipherOutputStream;
import org.bouncycastle.operator.GenericKey;
import org.bouncycastle.operator.MacCaptureStream;
import org.bouncycastle.operator.OutputAEADEncryptor;
import org.bouncycastle.operator.jcajce.JceGenericKey;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1Integer;

public final class AeadEncryptor extends BaseGattDevice implements OutputAEADEncryptor {
    public final CipherProvider parent;
    /**
     * This class assigns it only in getOutputStream and replaces it on each call, so getMAC
     * reports the tag of the most recent stream only.
     */
    public MacCaptureStream macStream;

    public AeadEncryptor(CipherProvider cipherProvider, x3 encryptionAlgorithm, SecretKey secretKey, SecureRandom secureRandom) throws jc0 {
        super(cipherProvider);
        this.parent = cipherProvider;
        initCipher(encryptionAlgorithm, secretKey, secureRandom);
    }

    @Override // org.bouncycastle.operator.OutputAEADEncryptor
    public final OutputStream getAADStream() {
        // The AAD stream is returned only when the privileged action yields true; otherwise
        // callers get null and have no channel for additional authenticated data.
        if (((Boolean) AccessController.doPrivileged(new PrivilegedCheck(0))).booleanValue()) {
            return new AadCipherStream((Cipher) this.cipher);
        }
        return null;
    }

    @Override // org.bouncycastle.operator.OutputEncryptor
    public final AlgorithmIdentifier getAlgorithmIdentifier() {
        return (AlgorithmIdentifier) this.algorithmParams;
    }

    @Override // org.bouncycastle.operator.OutputEncryptor
    public final GenericKey getKey() {
        // Pairs the current algorithm identifier with the inherited field cast to SecretKey.
        return new JceGenericKey((AlgorithmIdentifier) this.algorithmParams, (SecretKey) this.chunkBuffers);
    }

    @Override // org.bouncycastle.operator.OutputAEADEncryptor
    public final byte[] getMAC() {
        return this.macStream.getMac();
    }

    @Override // org.bouncycastle.operator.OutputEncryptor
    public final OutputStream getOutputStream(OutputStream outputStream) {
        this.parent.getClass();
        AlgorithmIdentifier algorithmIdentifier = (AlgorithmIdentifier) this.algorithmParams;
        // The fixed-MAC algorithm always uses a 16-byte tag; every other algorithm takes its tag
        // length from its encoded parameters.
        if (OidConstants.fixedMacAlgorithm.equals(algorithmIdentifier.getAlgorithm())) {
            this.macStream = new MacCaptureStream(outputStream, 16);
        } else {
            ASN1Encodable parameters = algorithmIdentifier.getParameters();
            NonceParameters nonceParameters;
            if (parameters instanceof NonceParameters) {
                nonceParameters = (NonceParameters) parameters;
            } else if (parameters != null) {
                // Sequence of nonce and optional tag length, which defaults to 12
                g4 sequence = g4.d(parameters);
                nonceParameters = new NonceParameters();
                nonceParameters.nonce = DEROctetString.fromObject(sequence.f(0)).octets;
                // Example: a two-element sequence whose second item is 16 gives a 16-byte tag, and
                // a one-element sequence gives 12.
                nonceParameters.tagLength = sequence.size() == 2 ? ASN1Integer.fromObject(sequence.f(1)).intValueExact() : 12;
            } else {
                nonceParameters = null;
            }
            this.macStream = new MacCaptureStream(outputStream, nonceParameters.tagLength);
        }
        // Plaintext passes through the cipher first and then into the capture stream, which holds
        // back the last tagLength bytes as the MAC instead of forwarding them.
        return new CipherOutputStream(this.macStream, (Cipher) this.cipher);
    }
}
