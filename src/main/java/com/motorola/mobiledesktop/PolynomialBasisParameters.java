/*
 * Builds the ASN.1 description of a characteristic-two field: a sequence of the degree m, a basis
 * identifier, and either one trinomial exponent or a three-exponent pentanomial sequence.
 * toASN1Primitive pairs the field type identifier with that sequence in a two-element DER
 * sequence. The k values are checked in the constructor, so an object built from them never holds
 * an inconsistent basis.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encodable;

public final class PolynomialBasisParameters extends ASN1Object implements CurveIdentifiers {
    public ASN1ObjectIdentifier basisType;
    public ASN1Primitive parameters;

    public PolynomialBasisParameters(int m, int k1, int k2, int k3) {
        this.basisType = CurveIdentifiers.CHARACTERISTIC_TWO_FIELD;
        ASN1EncodableVector elementVector = new ASN1EncodableVector(3);
        elementVector.add(new ASN1Integer(m));
        ASN1Primitive basisParameters;
        // k2 chooses the basis: nonzero means pentanomial and requires strictly rising k1 < k2 <
        // k3, while zero means trinomial and requires k3 to be zero too. For example (163, 3, 6,
        // 7) gives a pentanomial, (233, 74, 0, 0) a trinomial, and (163, 6, 3, 7) throws.
        if (k2 != 0) {
            if (k2 <= k1 || k3 <= k2) {
                throw new IllegalArgumentException("inconsistent k values");
            }
            elementVector.add(CurveIdentifiers.PENTANOMIAL_BASIS);
            ASN1EncodableVector pentanomialVector = new ASN1EncodableVector(3);
            pentanomialVector.add(new ASN1Integer(k1));
            pentanomialVector.add(new ASN1Integer(k2));
            pentanomialVector.add(new ASN1Integer(k3));
            DERSequence pentanomialSet = new DERSequence(pentanomialVector);
            basisParameters = pentanomialSet;
        } else {
            if (k3 != 0) {
                throw new IllegalArgumentException("inconsistent k values");
            }
            elementVector.add(CurveIdentifiers.TRINOMIAL_BASIS);
            basisParameters = new ASN1Integer(k1);
        }
        elementVector.add(basisParameters);
        DERSequence fieldParameters = new DERSequence(elementVector);
        this.parameters = fieldParameters;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{this.basisType, this.parameters});
    }

    public PolynomialBasisParameters() {
    }
}
