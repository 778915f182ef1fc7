package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Parameter set: seed and saltLength are required, trailerField and hashAlgorithm are optional,
 * and a null hashAlgorithm reads back as DEFAULT_HASH_ALGORITHM.
 */
public final class SignatureParams extends Asn1Object {
    public static final AlgorithmIdentifier DEFAULT_HASH_ALGORITHM = new AlgorithmIdentifier(Asn1Encodable2.DEFAULT_HASH_OID, Asn1Null.INSTANCE);
    public final Asn1Attributes seed;
    public final Asn1Integer saltLength;
    public final Asn1Integer trailerField;
    public final AlgorithmIdentifier hashAlgorithm;

    public SignatureParams(Asn1Sequence asn1Sequence) {
        // The first two elements must be present, or nextElement throws NoSuchElementException.
        Enumeration elements = asn1Sequence.getObjects();
        this.seed = (Asn1Attributes) elements.nextElement();
        this.saltLength = (Asn1Integer) elements.nextElement();
        AlgorithmIdentifier algorithmIdentifier = null;
        if (elements.hasMoreElements()) {
            Object nextElement = elements.nextElement();
            // Only an integer is taken as the trailer field; a non-integer third element is parsed
            // as the hash algorithm instead.
            if (nextElement instanceof Asn1Integer) {
                this.trailerField = Asn1Integer.getInstance(nextElement);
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
        // Reached only when no hash algorithm was present, so getHashAlgorithm falls back to the
        // default.
        this.hashAlgorithm = algorithmIdentifier;
    }

    public SignatureParams(byte[] seed, int saltLength, int trailerField, AlgorithmIdentifier algorithmIdentifier) {
        this.seed = new EncodedOctetString(org.bouncycastle.util.Arrays.clone(seed), 0);
        this.saltLength = Asn1Integer.valueOf(saltLength);
        // Zero or a negative trailerField is treated as absent and is left out of the encoding.
        Asn1Integer trailer = trailerField > 0 ? Asn1Integer.valueOf(trailerField) : null;
        this.trailerField = trailer;
        this.hashAlgorithm = algorithmIdentifier;
    }

    public static SignatureParams getInstance(Asn1Encodable3 asn1Encodable3) {
        // Returns the same object if already parsed, null for null, and otherwise parses the input
        // as a sequence.
        if (asn1Encodable3 instanceof SignatureParams) {
            return (SignatureParams) asn1Encodable3;
        }
        if (asn1Encodable3 != null) {
            return new SignatureParams(Asn1Sequence.getInstance(asn1Encodable3));
        }
        return null;
    }

    public final BigInteger getTrailerFieldValue() {
        Asn1Integer asn1Integer = this.trailerField;
        if (asn1Integer != null) {
            return asn1Integer.getValue();
        }
        return null;
    }

    public final AlgorithmIdentifier getHashAlgorithm() {
        AlgorithmIdentifier algorithmIdentifier = this.hashAlgorithm;
        return algorithmIdentifier != null ? algorithmIdentifier : DEFAULT_HASH_ALGORITHM;
    }

    public final byte[] getSeed() {
        return org.bouncycastle.util.Arrays.clone(this.seed.octets);
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector vector = new ElementVector(4);
        vector.add(this.seed);
        vector.add(this.saltLength);
        Asn1Integer asn1Integer = this.trailerField;
        if (asn1Integer != null) {
            vector.add(asn1Integer);
        }
        Asn1Object hashAlgorithm = this.hashAlgorithm;
        // The default algorithm is omitted, so decoding yields null and getHashAlgorithm restores
        // the default.
        if (hashAlgorithm != null && !hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM)) {
            vector.add(hashAlgorithm);
        }
        DerSet encoded = new DerSet(vector, 0);
        encoded.cachedLength = -1;
        return encoded;
    }
}
