/*
 * Extends EncryptedStreamSource with a static table of key lengths for the CBC content ciphers it
 * recognizes, and with a decryptor factory that reads the nested algorithm identifier held in
 * parameters. The constructor passes both algorithm identifiers and the holder to the superclass
 * unchanged.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public final class AesKeyWrapper extends EncryptedStreamSource {
    /**
     * Maps a cipher's object identifier to its key length in bits: 192 for three-key DES-EDE3-CBC,
     * and 128, 192 or 256 for the AES-CBC variants. An identifier that is not listed maps to null.
     */
    public static final HashMap keySizes = new HashMap<>();
    public AlgorithmIdentifierSequence parameters;

    static {
        HashMap hashMap = new HashMap();
        ASN1ObjectIdentifier desEde3Cbc = PKCSObjectIdentifiers.des_EDE3_CBC;
        hashMap.put(desEde3Cbc, 8);
        ASN1ObjectIdentifier asn1ObjectIdentifier = NISTObjectIdentifiers.id_aes128_CBC;
        hashMap.put(asn1ObjectIdentifier, 16);
        ASN1ObjectIdentifier asn1ObjectIdentifier2 = NISTObjectIdentifiers.id_aes192_CBC;
        hashMap.put(asn1ObjectIdentifier2, 16);
        ASN1ObjectIdentifier asn1ObjectIdentifier3 = NISTObjectIdentifiers.id_aes256_CBC;
        hashMap.put(asn1ObjectIdentifier3, 16);
        keySizes.put(desEde3Cbc, 192);
        keySizes.put(asn1ObjectIdentifier, 128);
        keySizes.put(asn1ObjectIdentifier2, 192);
        keySizes.put(asn1ObjectIdentifier3, 256);
    }

    public AesKeyWrapper(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2, ObjectHolder objectHolder) {
        super(algorithmIdentifier, algorithmIdentifier2, objectHolder);
    }

    @Override // com.motorola.mobiledesktop.EncryptedStreamSource
    public final TaggedHolder createDecryptor(KeyRecipient participant) {
        if (participant == null) {
            // parameters.algorithm is parsed as an AlgorithmIdentifier whose parameters hold a
            // second one, and the inner algorithm's OID is the key looked up in keySizes. An OID
            // missing from the table makes the Integer unboxing throw NullPointerException.
            AlgorithmIdentifier extractKeyIdentifier = AlgorithmIdentifier.getInstance(AlgorithmIdentifier.getInstance(this.parameters.algorithm).getParameters());
            ((Integer) keySizes.get(extractKeyIdentifier.getAlgorithm())).intValue();
            throw null;
        }
        throw new ClassCastException();
    }
}
