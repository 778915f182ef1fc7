package com.motorola.mobiledesktop;

/**
 * Each element is a sequence of two integers plus an optional free text. extras[i] stays null when
 * the text is absent.
 */
public final class ParameterPairSequence extends Asn1Object {
    public final Asn1Integer[] keys;
    public final Asn1Integer[] values;
    public final PkiFreeText[] extras;

    public ParameterPairSequence(Asn1Sequence asn1Sequence) {
        this.keys = new Asn1Integer[asn1Sequence.size()];
        this.values = new Asn1Integer[asn1Sequence.size()];
        this.extras = new PkiFreeText[asn1Sequence.size()];
        for (int i = 0; i != asn1Sequence.size(); i++) {
            Asn1Sequence pair = Asn1Sequence.getInstance(asn1Sequence.getObjectAt(i));
            this.keys[i] = Asn1Integer.getInstance(pair.getObjectAt(0));
            this.values[i] = Asn1Integer.getInstance(pair.getObjectAt(1));
            // Elements past index 2 are ignored.
            if (pair.size() > 2) {
                this.extras[i] = PkiFreeText.getInstance(pair.getObjectAt(2));
            }
        }
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // The capacity equals the number of pairs.
        ElementVector outerVector = new ElementVector(this.keys.length);
        int i = 0;
        while (true) {
            Asn1Integer[] keys = this.keys;
            if (i == keys.length) {
                DerSet outer = new DerSet(outerVector, 0);
                outer.encodedLength = -1;
                return outer;
            }
            ElementVector pairVector = new ElementVector(3);
            pairVector.add(keys[i]);
            pairVector.add(this.values[i]);
            PkiFreeText[] extras = this.extras;
            // The third element is written only when it was present, so both 2- and 3-element
            // pairs keep their shape.
            if (extras[i] != null) {
                pairVector.add(extras[i]);
            }
            DerSet pair = new DerSet(pairVector, 0);
            pair.encodedLength = -1;
            outerVector.add(pair);
            i++;
        }
    }
}
