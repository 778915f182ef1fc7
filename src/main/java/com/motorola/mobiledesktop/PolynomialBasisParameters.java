package com.motorola.mobiledesktop;

public final class PolynomialBasisParameters extends Asn1Object implements CurveIdentifiers {
    public Asn1ObjectIdentifier basisType;
    public Asn1Primitive parameters;

    /**
     * k2 of 0 selects a trinomial, which uses k1 alone and needs k3 of 0. Otherwise a pentanomial
     * needs k1 < k2 < k3. Examples: (163,3,6,7) gives a pentanomial and (233,74,0,0) a trinomial.
     */
    public PolynomialBasisParameters(int m, int k1, int k2, int k3) {
        this.basisType = CurveIdentifiers.CHARACTERISTIC_TWO_FIELD;
        ElementVector elementVector = new ElementVector(3);
        elementVector.add(Asn1Integer.valueOf(m));
        Asn1Primitive basisParameters;
        if (k2 != 0) {
            if (k2 <= k1 || k3 <= k2) {
                throw new IllegalArgumentException("inconsistent k values");
            }
            elementVector.add(CurveIdentifiers.PENTANOMIAL_BASIS);
            ElementVector pentanomialVector = new ElementVector(3);
            pentanomialVector.add(Asn1Integer.valueOf(k1));
            pentanomialVector.add(Asn1Integer.valueOf(k2));
            pentanomialVector.add(Asn1Integer.valueOf(k3));
            DerSet pentanomialSet = new DerSet(pentanomialVector, 0);
            basisParameters = pentanomialSet;
            pentanomialSet.cachedLength = -1;
        } else {
            if (k3 != 0) {
                throw new IllegalArgumentException("inconsistent k values");
            }
            elementVector.add(CurveIdentifiers.TRINOMIAL_BASIS);
            basisParameters = Asn1Integer.valueOf(k1);
        }
        elementVector.add(basisParameters);
        DerSet fieldParameters = new DerSet(elementVector, 0);
        fieldParameters.cachedLength = -1;
        this.parameters = fieldParameters;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        return new DerSet(this.basisType, this.parameters);
    }

    public PolynomialBasisParameters() {
    }
}
