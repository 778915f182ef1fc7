/*
 * Holds a three-element ASN.1 sequence: an algorithm identifier, optional parameters and an octet
 * string of key bytes. One constructor parses an existing sequence and the other builds the object
 * from its parts. toASN1Primitive turns either form back into a DER sequence. It writes a DER null
 * where parameters are absent, so the encoding always keeps three elements.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public final class AlgorithmBitString extends ASN1Object {
    /**
     * Read from the first element of a parsed sequence.
     */
    public final AlgorithmIdentifier algorithm;
    /**
     * Null when the second element is missing or is an ASN.1 null.
     */
    public final AnyParameters parameters;
    public final ASN1OctetString publicKeyData;

    /**
     * Reads elements by fixed positions 0, 1 and 2, so the input must follow that order.
     */
    public AlgorithmBitString(ASN1Sequence sequence) {
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
        ASN1Encodable element = sequence.getObjectAt(1);
        AnyParameters anyParameters;
        // An existing AnyParameters is reused as it is, and any other non-null value is read as a
        // sequence and wrapped.
        if (element instanceof AnyParameters) {
            anyParameters = (AnyParameters) element;
        } else if (element != null && !(element instanceof ASN1Null)) {
            // Parameters given as a plain sequence wrap an algorithm identifier.
            ASN1Sequence parameterSequence = ASN1Sequence.getInstance(element);
            anyParameters = new AnyParameters();
            anyParameters.algorithmIdentifier = AlgorithmIdentifier.getInstance(parameterSequence);
        } else {
            anyParameters = null;
        }
        this.parameters = anyParameters;
        this.publicKeyData = ASN1OctetString.getInstance(sequence.getObjectAt(2));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector asn1GeneratorAdapter = new ASN1EncodableVector(3);
        asn1GeneratorAdapter.add(this.algorithm);
        // Null parameters become a DER null, so the octet string stays in third position.
        asn1GeneratorAdapter.add(this.parameters != null ? this.parameters : DERNull.INSTANCE);
        asn1GeneratorAdapter.add(this.publicKeyData);
        DERSequence encoded = new DERSequence(asn1GeneratorAdapter);
        return encoded;
    }

    /**
     * The algorithm and parameters are stored as given, and a null anyParameters encodes as a DER
     * null.
     */
    public AlgorithmBitString(AlgorithmIdentifier algorithmIdentifier, AnyParameters anyParameters, byte[] keyBytes) {
        this.algorithm = algorithmIdentifier;
        this.parameters = anyParameters;
        // The key bytes are copied into the octet string.
        this.publicKeyData = new DEROctetString(org.bouncycastle.util.Arrays.clone(keyBytes));
    }
}
