/*
 * Models an ASN.1 parameter structure with four optional fields, context-tagged 0 to 3: hash
 * algorithm, mask generation algorithm, salt length and trailer field. fromObject decodes a
 * sequence of tagged elements and fills any absent field with its default. toASN1Primitive writes
 * a DER sequence that leaves out every field equal to its default. Decoding that encoding
 * therefore gives back the same four values.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.DERNull;

public final class KeyWrapParams extends ASN1Object {
    /**
     * Defaults that fromObject fills in and toASN1Primitive leaves out; the trailer default of 1
     * is built inline in both places instead.
     */
    public static final AlgorithmIdentifier defaultHashAlgorithm;
    public static final AlgorithmIdentifier defaultMaskGenAlgorithm;
    public static final ASN1Integer defaultSaltLength;
    public AlgorithmIdentifier hashAlgorithm;
    public AlgorithmIdentifier maskGenAlgorithm;
    public ASN1Integer saltLength;
    public ASN1Integer trailerField;

    static {
        // The default hash identifier uses DEFAULT_DIGEST with NULL parameters, and the default
        // mask generator is MGF1 carrying that same hash identifier.
        AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(HashAlgorithms.DEFAULT_DIGEST, DERNull.INSTANCE);
        defaultHashAlgorithm = algorithmIdentifier;
        defaultMaskGenAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.id_mgf1, algorithmIdentifier);
        Asn1IntegerType integerType = ASN1Integer.PARSER;
        // The default salt length is 20.
        defaultSaltLength = ASN1Integer.fromInt(20);
    }

    /**
     * Stores the arguments as given, with no defaults applied; toASN1Primitive later calls equals
     * on each one, so none may be null.
     */
    public KeyWrapParams(AlgorithmIdentifier hashAlgorithm, AlgorithmIdentifier maskGenAlgorithm, ASN1Integer saltLength, ASN1Integer trailerField) {
        this.hashAlgorithm = hashAlgorithm;
        this.maskGenAlgorithm = maskGenAlgorithm;
        this.saltLength = saltLength;
        this.trailerField = trailerField;
    }

    /**
     * Returns an existing instance unchanged and null for null. Any other input must be a sequence
     * whose elements are all tagged objects, or the cast fails.
     */
    public static KeyWrapParams fromObject(Object obj) {
        if (obj instanceof KeyWrapParams) {
            return (KeyWrapParams) obj;
        }
        if (obj != null) {
            ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(obj);
            KeyWrapParams keyWrapParams = new KeyWrapParams();
            keyWrapParams.hashAlgorithm = defaultHashAlgorithm;
            keyWrapParams.maskGenAlgorithm = defaultMaskGenAlgorithm;
            keyWrapParams.saltLength = defaultSaltLength;
            // Decoding starts from the defaults, so an empty sequence gives the all-default value.
            keyWrapParams.trailerField = new ASN1Integer(1);
            // Tags may come in any order, and a repeated tag overwrites the earlier value.
            for (int i = 0; i != asn1Sequence.size(); i++) {
                ASN1TaggedObject taggedObjectAt = (ASN1TaggedObject) asn1Sequence.getObjectAt(i);
                int i2 = taggedObjectAt.getTagNo();
                if (i2 == 0) {
                    // Tags 0 and 1 hold explicitly tagged algorithm identifiers.
                    keyWrapParams.hashAlgorithm = AlgorithmIdentifier.getInstance(taggedObjectAt, true);
                } else if (i2 == 1) {
                    keyWrapParams.maskGenAlgorithm = AlgorithmIdentifier.getInstance(taggedObjectAt, true);
                } else if (i2 == 2) {
                    Asn1Type integerType = ASN1Integer.PARSER;
                    // Tags 2 and 3 must be context-specific and hold an explicit INTEGER, which is
                    // type-checked before the cast.
                    Asn1Checks.checkContextTag(taggedObjectAt);
                    ASN1Primitive primitive = taggedObjectAt.getBase(true, integerType);
                    integerType.checkType(primitive);
                    keyWrapParams.saltLength = (ASN1Integer) primitive;
                } else {
                    // Any tag above 3 rejects the whole input.
                    if (i2 != 3) {
                        throw new IllegalArgumentException("unknown tag");
                    }
                    Asn1Type integerType = ASN1Integer.PARSER;
                    Asn1Checks.checkContextTag(taggedObjectAt);
                    ASN1Primitive primitive = taggedObjectAt.getBase(true, integerType);
                    integerType.checkType(primitive);
                    keyWrapParams.trailerField = (ASN1Integer) primitive;
                }
            }
            return keyWrapParams;
        }
        return null;
    }

    // Only values that differ from the defaults are encoded.
    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector(4);
        if (!this.hashAlgorithm.equals(defaultHashAlgorithm)) {
            aSN1EncodableVector.add(new DERTaggedObject(true, 0, this.hashAlgorithm));
        }
        if (!this.maskGenAlgorithm.equals(defaultMaskGenAlgorithm)) {
            aSN1EncodableVector.add(new DERTaggedObject(true, 1, this.maskGenAlgorithm));
        }
        if (!this.saltLength.equals(defaultSaltLength)) {
            aSN1EncodableVector.add(new DERTaggedObject(true, 2, this.saltLength));
        }
        // Example: if salt length 32 is the only change, the encoding is a sequence with one
        // element, tag 2 wrapping 32; all defaults encode as an empty sequence.
        if (!this.trailerField.equals(new ASN1Integer(1))) {
            aSN1EncodableVector.add(new DERTaggedObject(true, 3, this.trailerField));
        }
        DERSequence derSet = new DERSequence(aSN1EncodableVector);
        return derSet;
    }

    /**
     * Leaves every field null; fromObject fills them all in before returning.
     */
    public KeyWrapParams() {
    }
}
