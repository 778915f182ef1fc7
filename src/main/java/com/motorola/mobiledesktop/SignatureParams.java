/*
 * Models an ASN.1 SEQUENCE of an octet-string seed, an integer salt length, an optional integer
 * trailer field and an optional hash AlgorithmIdentifier, defaulting to hmacWithSHA1 with NULL
 * parameters. Instances come from a decoded sequence, from raw values or via getInstance.
 * toASN1Primitive encodes them back, leaving out absent optional fields and any hash equal to the
 * default, so getHashAlgorithm gives the same answer after a round trip.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.util.Arrays;

public final class SignatureParams extends ASN1Object {
    /**
     * Returned by getHashAlgorithm when no hash is stored, and left out of the encoding when it is
     * the stored hash.
     */
    public static final AlgorithmIdentifier DEFAULT_HASH_ALGORITHM = new AlgorithmIdentifier(PKCSObjectIdentifiers.id_hmacWithSHA1, DERNull.INSTANCE);
    public final ASN1OctetString seed;
    public final ASN1Integer saltLength;
    public final ASN1Integer trailerField;
    public final AlgorithmIdentifier hashAlgorithm;

    /**
     * Reads the first two elements unconditionally, so a shorter sequence or wrong types throw. A
     * third element that is an integer becomes the trailer field, and the next element, if any,
     * becomes the hash algorithm. Otherwise the third element is taken as the hash algorithm. Any
     * further elements are ignored.
     */
    public SignatureParams(ASN1Sequence asn1Sequence) {
        Enumeration elements = asn1Sequence.getObjects();
        this.seed = (ASN1OctetString) elements.nextElement();
        this.saltLength = (ASN1Integer) elements.nextElement();
        AlgorithmIdentifier algorithmIdentifier = null;
        if (elements.hasMoreElements()) {
            Object nextElement = elements.nextElement();
            if (nextElement instanceof ASN1Integer) {
                this.trailerField = ASN1Integer.getInstance(nextElement);
                nextElement = elements.hasMoreElements() ? elements.nextElement() : null;
            } else {
                this.trailerField = null;
            }
            if (nextElement != null) {
                this.hashAlgorithm = AlgorithmIdentifier.getInstance(nextElement);
                return;
            }
        } else {
            this.trailerField = null;
        }
        this.hashAlgorithm = algorithmIdentifier;
    }

    /**
     * Clones the seed. A trailerField of 0 or less is stored as absent and never encoded; e.g.
     * (seed, 20, 0, null) encodes as just the seed and 20.
     */
    public SignatureParams(byte[] seed, int saltLength, int trailerField, AlgorithmIdentifier algorithmIdentifier) {
        this.seed = new DEROctetString(Arrays.clone(seed));
        this.saltLength = new ASN1Integer(saltLength);
        ASN1Integer trailer = trailerField > 0 ? new ASN1Integer(trailerField) : null;
        this.trailerField = trailer;
        this.hashAlgorithm = algorithmIdentifier;
    }

    /**
     * Returns the same object if it already is one, null for null, and otherwise parses the value
     * as a sequence.
     */
    public static SignatureParams getInstance(ASN1Encodable asn1Encodable3) {
        if (asn1Encodable3 instanceof SignatureParams) {
            return (SignatureParams) asn1Encodable3;
        }
        if (asn1Encodable3 != null) {
            return new SignatureParams(ASN1Sequence.getInstance(asn1Encodable3));
        }
        return null;
    }

    public final BigInteger getTrailerFieldValue() {
        ASN1Integer asn1Integer = this.trailerField;
        if (asn1Integer != null) {
            return asn1Integer.getValue();
        }
        return null;
    }

    public final AlgorithmIdentifier getHashAlgorithm() {
        AlgorithmIdentifier algorithmIdentifier = this.hashAlgorithm;
        return algorithmIdentifier != null ? algorithmIdentifier : DEFAULT_HASH_ALGORITHM;
    }

    /**
     * Returns a copy, so changes to the returned array do not reach the stored octets.
     */
    public final byte[] getSeed() {
        return Arrays.clone(this.seed.getOctets());
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(4);
        vector.add(this.seed);
        vector.add(this.saltLength);
        ASN1Integer asn1Integer = this.trailerField;
        if (asn1Integer != null) {
            vector.add(asn1Integer);
        }
        ASN1Object hashAlgorithm = this.hashAlgorithm;
        if (hashAlgorithm != null && !hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM)) {
            vector.add(hashAlgorithm);
        }
        DERSequence encoded = new DERSequence(vector);
        return encoded;
    }
}
