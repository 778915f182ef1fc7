/*
 * Passes its three constructor arguments to EncryptedStreamSource and adds a SignatureKeyState
 * field that createDecryptor reads.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class SignatureParameters extends EncryptedStreamSource {
    /**
     * With a null spec, createDecryptor reads this field's key data, so the field must be set
     * before that call.
     */
    public SignatureKeyState params;

    public SignatureParameters(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier header, ObjectHolder holder) {
        super(algorithmIdentifier, header, holder);
    }

    // A non-null spec is rejected; a null one fails after reading the key data.
    @Override
    public final TaggedHolder createDecryptor(DecryptorSpec spec) {
        if (spec == null) {
            SignatureKeyState params;
            new AlgorithmIdentifier(keyAlgorithm.getAlgorithm(), params = this.params);
            byte[] keyData = params.key.data;
            throw null;
        }
        throw new ClassCastException();
    }
}
