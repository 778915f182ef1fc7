/*
 * Holds two AlgorithmIdentifier values and converts them to and from an ASN.1 SEQUENCE. parse
 * reads the first element as the hash algorithm, decoding PBKDF2 parameters with their own parser,
 * and the second as the mask generation algorithm. toASN1Primitive writes the two back as a DER
 * SEQUENCE in the same order.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public final class RsaPssParameters extends ASN1Object implements PKCSObjectIdentifiers {
    public AlgorithmIdentifier hashAlgorithm;
    public AlgorithmIdentifier maskGenAlgorithm;

    /**
     * Empty instance whose fields parse fills in.
     */
    public RsaPssParameters() {
    }

    public RsaPssParameters(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2) {
        this.hashAlgorithm = algorithmIdentifier;
        this.maskGenAlgorithm = algorithmIdentifier2;
    }

    /**
     * Returns the argument itself when it is already this type, null for null, and otherwise a new
     * instance. A sequence with fewer than two elements fails with NoSuchElementException from the
     * enumeration.
     */
    public static RsaPssParameters parse(ASN1Encodable value) {
        if (value instanceof RsaPssParameters) {
            return (RsaPssParameters) value;
        }
        if (value != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(value);
            RsaPssParameters rsaPssParameters = new RsaPssParameters();
            Enumeration objects = sequence.getObjects();
            ASN1Sequence firstSequence = ASN1Sequence.getInstance(((ASN1Encodable) objects.nextElement()).toASN1Primitive());
            // this algorithm carries parameters that need their own parsing
            if (firstSequence.getObjectAt(0).equals(PKCSObjectIdentifiers.id_PBKDF2)) {
                rsaPssParameters.hashAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.id_PBKDF2, PBKDF2Params.getInstance(firstSequence.getObjectAt(1)));
            } else {
                rsaPssParameters.hashAlgorithm = AlgorithmIdentifier.getInstance(firstSequence);
            }
            // Elements after the second are not read.
            rsaPssParameters.maskGenAlgorithm = AlgorithmIdentifier.getInstance(objects.nextElement());
            return rsaPssParameters;
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{this.hashAlgorithm, this.maskGenAlgorithm});
    }
}
