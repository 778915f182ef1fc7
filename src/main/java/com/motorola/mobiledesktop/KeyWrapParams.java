package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Hash, mask generation, salt length and trailer. Each falls back to a default when absent from
 * the encoding.
 */
public final class KeyWrapParams extends Asn1Object {
    public static final AlgorithmIdentifier defaultHashAlgorithm;
    public static final AlgorithmIdentifier defaultMaskGenAlgorithm;
    public static final Asn1Integer defaultSaltLength;
    public AlgorithmIdentifier hashAlgorithm;
    public AlgorithmIdentifier maskGenAlgorithm;
    public Asn1Integer saltLength;
    public Asn1Integer trailerField;

    static {
        AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(HashAlgorithms.DEFAULT_DIGEST, Asn1Null.INSTANCE);
        defaultHashAlgorithm = algorithmIdentifier;
        defaultMaskGenAlgorithm = new AlgorithmIdentifier(Asn1Encodable2.ID_MGF1, algorithmIdentifier);
        Asn1IntegerType integerType = Asn1Integer.PARSER;
        // The default salt length is 20.
        defaultSaltLength = Asn1Integer.fromInt(20);
    }

    public KeyWrapParams(AlgorithmIdentifier hashAlgorithm, AlgorithmIdentifier maskGenAlgorithm, Asn1Integer saltLength, Asn1Integer trailerField) {
        this.hashAlgorithm = hashAlgorithm;
        this.maskGenAlgorithm = maskGenAlgorithm;
        this.saltLength = saltLength;
        this.trailerField = trailerField;
    }

    /**
     * Returns the argument itself if it is already KeyWrapParams and null for null. Anything else
     * is parsed as a sequence.
     */
    public static KeyWrapParams fromObject(Object obj) {
        if (obj instanceof KeyWrapParams) {
            return (KeyWrapParams) obj;
        }
        if (obj != null) {
            Asn1Sequence asn1Sequence = Asn1Sequence.getInstance(obj);
            KeyWrapParams keyWrapParams = new KeyWrapParams();
            // Defaults are set first so that fields missing from the sequence keep them. An empty
            // sequence gives all defaults.
            keyWrapParams.hashAlgorithm = defaultHashAlgorithm;
            keyWrapParams.maskGenAlgorithm = defaultMaskGenAlgorithm;
            keyWrapParams.saltLength = defaultSaltLength;
            keyWrapParams.trailerField = Asn1Integer.DEFAULT_VALUE;
            // Every element must be tagged, or the cast throws. Tags 0 to 3 may come in any order,
            // and a repeated tag overwrites.
            for (int i = 0; i != asn1Sequence.size(); i++) {
                Asn1TaggedObject2 taggedObjectAt = (Asn1TaggedObject2) asn1Sequence.getObjectAt(i);
                int i2 = taggedObjectAt.tagNo;
                if (i2 == 0) {
                    keyWrapParams.hashAlgorithm = AlgorithmIdentifier.getInstance(taggedObjectAt, true);
                } else if (i2 == 1) {
                    keyWrapParams.maskGenAlgorithm = AlgorithmIdentifier.getInstance(taggedObjectAt, true);
                } else if (i2 == 2) {
                    Asn1Type integerType = Asn1Integer.PARSER;
                    Asn1Checks.checkContextTag(taggedObjectAt);
                    // The true flag matches the one used for tag 2 when encoding.
                    Asn1Primitive primitive = taggedObjectAt.getBase(true, integerType);
                    integerType.checkType(primitive);
                    keyWrapParams.saltLength = (Asn1Integer) primitive;
                } else {
                    if (i2 != 3) {
                        throw new IllegalArgumentException("unknown tag");
                    }
                    Asn1Type integerType = Asn1Integer.PARSER;
                    Asn1Checks.checkContextTag(taggedObjectAt);
                    // The true flag matches the one used for tag 3 when encoding.
                    Asn1Primitive primitive = taggedObjectAt.getBase(true, integerType);
                    integerType.checkType(primitive);
                    keyWrapParams.trailerField = (Asn1Integer) primitive;
                }
            }
            return keyWrapParams;
        }
        return null;
    }

    // Only values that differ from the defaults are encoded.
    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Capacity 4 allows one slot per field.
        EncodableVector aSN1EncodableVector = new EncodableVector(4);
        // Each field must be non-null here, since equals is called on it.
        if (!this.hashAlgorithm.equals(defaultHashAlgorithm)) {
            aSN1EncodableVector.add(new Asn1TaggedObject(true, 0, this.hashAlgorithm));
        }
        if (!this.maskGenAlgorithm.equals(defaultMaskGenAlgorithm)) {
            aSN1EncodableVector.add(new Asn1TaggedObject(true, 1, this.maskGenAlgorithm));
        }
        if (!this.saltLength.equals(defaultSaltLength)) {
            aSN1EncodableVector.add(new Asn1TaggedObject(true, 2, this.saltLength));
        }
        if (!this.trailerField.equals(Asn1Integer.DEFAULT_VALUE)) {
            aSN1EncodableVector.add(new Asn1TaggedObject(true, 3, this.trailerField));
        }
        DerSet derSet = new DerSet(aSN1EncodableVector, 0);
        derSet.contentsLength = -1;
        return derSet;
    }

    public KeyWrapParams() {
    }
}
