/*
 * Holds an ASN.1 pair of an algorithm identifier and a value, read from and written back as a
 * two-element DER sequence. parse returns an existing instance unchanged and returns null for null
 * input; toASN1Primitive encodes the fields in the same order that parse reads them.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1BitString;

public final class AlgorithmAndValue extends ASN1Object {
    public AlgorithmIdentifier algorithm;
    public ASN1Encodable value;

    // Returns the object itself if it already is one, otherwise reads it as a two-element sequence.
    public static AlgorithmAndValue parse(ASN1Encodable obj) {
        AlgorithmAndValue result = null;
        if (obj instanceof AlgorithmAndValue) {
            return (AlgorithmAndValue) obj;
        }
        if (obj != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(obj);
            result = new AlgorithmAndValue();
            result.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
            // The second element must be a bit string, because ASN1BitString.getInstance throws on
            // any other type, so a parsed value is always an ASN1BitString even though the field
            // type is broader.
            result.value = ASN1BitString.getInstance(sequence.getObjectAt(1));
        }
        return result;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{this.algorithm, this.value});
    }
}
